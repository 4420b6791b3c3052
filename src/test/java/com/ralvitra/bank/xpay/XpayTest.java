/*
 * Tests how XpayReq builds its request URLs and their MAC, and how XpayResp checks the returned
 * MAC, using the key, alias and response URL stored in PARM. The MAC is the SHA-1 hex of the
 * signed "name=value" pairs written back to back with the key appended. The request builder varies
 * only the amount.
 */
package com.ralvitra.bank.xpay;

import static com.ralvitra.bank.WebApp.parm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvitra.bank.WebApp;
import com.ralvitra.reg.EcDc;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class XpayTest {

	@BeforeEach
	void clean() throws Exception {
		WebApp.sql("delete from PARM");
		parm(XpayReq.P_XPAY_MAC_KEY, "macKey");
		parm(XpayReq.P_XPAY_ALIAS, "ALIAS1");
		parm(XpayReq.P_XPAY_URL_RESPONSE, "http://shop/RicevutaXPAY.abl");
	}

	private static XpayReq request(String importo) {
		XpayReq req = new XpayReq(WebApp.AP);
		req.setImporto(importo);
		req.setDivisa("242");
		req.setCodTrans("T1");
		req.setMail("a@b.it");
		req.setLanguageId("ITA");
		return req;
	}

	@Test
	void requestUrlsCarryTheShaMacOfTheKey() throws Exception {
		// Only codTrans, divisa and importo are signed, with no separators, and the amount is in
		// cents: 12.5 becomes 1250.
		String mac = EcDc.cryptSHA1Plain("codTrans=T1divisa=242importo=1250macKey");
		// The expected parameter order is fixed, and mail and url are URL-encoded: @ becomes %40,
		// and : and / become %3A and %2F.
		assertEquals(XpayReq.REQ_URL + "?alias=ALIAS1&importo=1250&divisa=242&codTrans=T1&mail=a%40b.it"
				+ "&mac=" + mac + "&languageId=ITA&url=http%3A%2F%2Fshop%2FRicevutaXPAY.abl", request("12.5").getRequestUrl());
		// getFullRequestUrl is given 1250 rather than 12.5, yet it still expects importo=1250 and
		// the same MAC.
		assertTrue(request("1250").getFullRequestUrl().contains("?alias=ALIAS1&importo=1250&divisa=242&codTrans=T1&mail=a%40b.it&mac=" + mac + "&"));
		// The test URL uses the test endpoint and alias and always sends importo=1, and its MAC is
		// built with TEST_MAC in place of the configured key.
		assertTrue(request("12.5").getTestRequestUrl().startsWith(XpayReq.TEST_REQ_URL + "?alias=" + XpayReq.TEST_ALIAS + "&importo=1&"));
		assertTrue(request("12.5").getTestRequestUrl().contains("&mac=" + EcDc.cryptSHA1Plain("codTrans=T1divisa=242importo=1" + XpayReq.TEST_MAC) + "&"));
	}

	@Test
	void amountIsSentInCents() {
		// Whole and one-decimal amounts both come out in cents: 5 gives 500 and 5.1 gives 510. A
		// request with no amount gives "0000".
		assertEquals("500", request("5").getImportoUrl());
		assertEquals("510", request("5.1").getImportoUrl());
		assertEquals("0000", new XpayReq(WebApp.AP).getImportoUrl());
	}

	@Test
	void responseMacIsChecked() throws Exception {
		XpayResp resp = new XpayResp(WebApp.AP);
		resp.setCodTrans("T1");
		resp.setEsito(XpayResp.ESITO_OK);
		resp.setImporto("1250");
		resp.setDivisa("EUR");
		resp.setData("20261218");
		resp.setOrario("101010");
		resp.setCodAut("A1");
		// The response MAC signs codTrans, esito, importo, divisa, data, orario and codAut in that
		// order, followed by the key.
		resp.setMac(EcDc.cryptSHA1Plain("codTrans=T1esito=OKimporto=1250divisa=EURdata=20261218orario=101010codAut=A1macKey"));
		assertTrue(resp.isMacRitornoOk());

		// Changing only esito after the MAC was made makes the check fail, which shows the outcome
		// is covered by the MAC.
		resp.setEsito(XpayResp.ESITO_KO);
		assertFalse(resp.isMacRitornoOk());
	}
}
