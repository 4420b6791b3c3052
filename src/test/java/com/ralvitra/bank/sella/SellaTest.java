/*
 * Tests the GestPay pages end to end. /Sella.abl turns order fields into a redirect whose b
 * parameter is a crypt string, which the test reads back with GestPayCrypt to check what was sent.
 * A request missing a required field forwards to payRes.jsp with the GestPay error.
 * /RicevutaSella.abl reads an encoded answer and names the order only when the payment succeeded.
 * Each test starts from a PARM table holding only the shop code, so TEST or SELLA_FULL values set
 * in one test never reach another.
 */
package com.ralvitra.bank.sella;

import static com.ralvitra.bank.WebApp.call;
import static com.ralvitra.bank.WebApp.parm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvitra.bank.WebApp;
import com.ralvitra.bank.WebApp.Exchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SellaTest {

	@BeforeEach
	void clean() throws Exception {
		WebApp.sql("delete from PARM");
		// GESPAY1 is the shop code that both redirect assertions expect as the a= parameter.
		parm(SellaReq.P_COD_ESER_SELLA, "GESPAY1");
	}

	/**
	 * Takes everything after the first "&b=" (the +3 skips those three characters), so it relies
	 * on b being the last parameter of the redirect. The shop login is never set, so Decrypt reads
	 * the fields from the string alone.
	 */
	private static GestPayCrypt decrypt(String redirect) {
		GestPayCrypt crypt = new GestPayCrypt();
		crypt.setEncryptedString(redirect.substring(redirect.indexOf("&b=") + 3));
		crypt.Decrypt();
		return crypt;
	}

	@Test
	void requestRedirectsToGestPayWithTheCryptString() throws Exception {
		// In test mode the assertions expect the test host, an amount of 0.12 instead of the 10.00
		// sent, and an empty buyer name although Mario was sent.
		parm("TEST", "1");
		Exchange test = call("/Sella.abl", "myshoptransactionID", "1045", "myamount", "10.00", "mycurrency", "242", "mybuyername", "Mario");
		assertTrue(test.redirect.startsWith("https://testecomm.sella.it/gestpay/pagam.asp?a=GESPAY1&b="), test.redirect);
		GestPayCrypt crypt = decrypt(test.redirect);
		assertEquals("0.12", crypt.getAmount());
		assertEquals("1045", crypt.getShopTransactionID());
		assertEquals("", crypt.getBuyerName());

		// With test mode off and SELLA_FULL set to S, the production host is used and every
		// optional field sent comes back unchanged in the decrypted string.
		parm("TEST", "0");
		parm(SellaReq.P_SELLA_FULL, "S");
		Exchange prod = call("/Sella.abl", "myshoptransactionID", "1045", "myamount", "10.00", "mycurrency", "242",
				"mybuyername", "Mario", "mybuyeremail", "m@r.it", "lang", "fr", "mycustominfo", "x");
		assertTrue(prod.redirect.startsWith("https://ecomm.sella.it/gestpay/pagam.asp?a=GESPAY1&b="), prod.redirect);
		crypt = decrypt(prod.redirect);
		assertEquals("10.00", crypt.getAmount());
		assertEquals("242", crypt.getCurrency());
		assertEquals("Mario", crypt.getBuyerName());
		assertEquals("m@r.it", crypt.getBuyerEmail());
		assertEquals("x", crypt.getCustomInfo());
	}

	@Test
	void requestWithAFieldMissingShowsTheGestPayError() throws Exception {
		// No myshoptransactionID is sent, and that is one of the fields Encrypt requires, so no
		// redirect is made and the error code is shown in the message.
		Exchange ex = call("/Sella.abl", "myamount", "10.00", "mycurrency", "242");
		assertNull(ex.redirect);
		assertEquals("/payRes.jsp", ex.forward);
		assertTrue(((String) ex.attributes.get("msg")).startsWith("ERRORE!!GestPay Error! Code: "));
	}

	/**
	 * Builds the b value the way Decrypt reads it: "name=value" pairs joined by "&", then URL-safe
	 * Base64. Padding is kept here, which the Java URL decoder accepts as well as unpadded input.
	 */
	private static String response(String fields) {
		return Base64.getUrlEncoder().encodeToString(fields.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void responseRecordsOnlyAPaymentWithoutError() throws Exception {
		// An OK result with errorCode 0 puts order 1045 as a Long in "ordine", and the amount text
		// 10.00 becomes the float 10.0.
		Exchange paid = call("/RicevutaSella.abl", "a", "GESPAY1",
				"b", response("shopTransactionID=1045&amount=10.00&currency=242&transactionResult=OK&errorCode=0&errorDescription=Ok"));
		assertEquals(1045L, paid.attributes.get("ordine"));
		assertEquals("/payRes.jsp", paid.forward);
		SellaResp resp = (SellaResp) paid.attributes.get("sellaResp");
		assertEquals("OK", resp.getMytrxresult());
		assertEquals(10.0f, resp.getMyamount());

		// A KO answer with error 1143 sets no order, but the parsed response, with its error code,
		// is still passed to the page.
		Exchange refused = call("/RicevutaSella.abl", "a", "GESPAY1",
				"b", response("shopTransactionID=1046&transactionResult=KO&errorCode=1143&errorDescription=Negata"));
		assertNull(refused.attributes.get("ordine"));
		assertEquals("1143", ((SellaResp) refused.attributes.get("sellaResp")).getMyerrorcode());
		// Once the OK and error pages are set, an error answer forwards to the error page with a
		// leading slash added, so ko.jsp becomes /ko.jsp.
		parm(SellaReq.P_PAYMENT_OK_PAGE, "ok.jsp");
		parm(SellaReq.P_PAYMENT_ERROR_PAGE, "ko.jsp");
		assertEquals("/ko.jsp", call("/RicevutaSella.abl", "a", "GESPAY1", "b", response("shopTransactionID=1046&errorCode=1143")).forward);

		// Without any b parameter, no order is set and the message reports an invalid answer.
		Exchange invalid = call("/RicevutaSella.abl", "a", "GESPAY1");
		assertNull(invalid.attributes.get("ordine"));
		assertTrue(((String) invalid.attributes.get("msg")).contains("Risposta non valida"));
	}
}
