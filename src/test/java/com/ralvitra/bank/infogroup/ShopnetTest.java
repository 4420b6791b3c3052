/*
 * Drives the result servlet at /RicevutaShopnet.abl. stato 2 records id_ordine as the Long
 * attribute ordine and sets no message, while stato 1 records nothing and sets the cancel message.
 * Both forward to /payRes.jsp until PAY_OK and PAY_KO name other pages.
 */
package com.ralvitra.bank.infogroup;

import static com.ralvitra.bank.WebApp.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvitra.bank.WebApp;
import com.ralvitra.bank.WebApp.Exchange;

import org.junit.jupiter.api.Test;

class ShopnetTest {

	@Test
	void onlyAPaidResponseRecordsTheOrder() throws Exception {
		Exchange paid = call("/RicevutaShopnet.abl", "stato", "2", "id_ordine", "77");
		assertEquals(77L, paid.attributes.get("ordine"));
		assertNull(paid.attributes.get("msg"));
		assertEquals("/payRes.jsp", paid.forward);

		Exchange annulled = call("/RicevutaShopnet.abl", "stato", "1", "id_ordine", "78");
		assertNull(annulled.attributes.get("ordine"));
		assertEquals("Errore! Transazione annullata.", annulled.attributes.get("msg"));
		assertEquals("/payRes.jsp", annulled.forward);
		// The response bean stays in the request, with stato parsed to a long.
		assertEquals(1L, ((ShopnetResp) annulled.attributes.get("shopnetResp")).getStato());

		WebApp.parm("PAY_OK", "ok.jsp");
		WebApp.parm("PAY_KO", "ko.jsp");
		assertEquals("/ok.jsp", call("/RicevutaShopnet.abl", "stato", "2", "id_ordine", "79").forward);
		assertEquals("/ko.jsp", call("/RicevutaShopnet.abl", "stato", "1", "id_ordine", "80").forward);
	}
}
