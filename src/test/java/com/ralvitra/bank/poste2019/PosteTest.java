/*
 * Tests the payment flow of PosteReq and PosteRes. The send command redirects to the test or
 * production URL with the order's fields and an HMAC-SHA256 of them keyed by the start key. Both
 * result servlets record only a paid response whose MAC matches the one computed with the esito
 * key. Each test clears PARM first and sets only the keys it needs, and the expected MACs come
 * from hmac, which computes the digest without EcDc.
 */
package com.ralvitra.bank.poste2019;

import static com.ralvitra.bank.WebApp.call;
import static com.ralvitra.bank.WebApp.parm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvitra.bank.WebApp;
import com.ralvitra.bank.WebApp.Exchange;
import com.ralvitra.reg.EcDc;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PosteTest {

	@BeforeEach
	void clean() throws Exception {
		WebApp.sql("delete from PARM");
	}

	private static String hmac(String key, String text) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	@Test
	void sendRedirectsToPosteWithTheFieldsAndTheirMac() throws Exception {
		parm(PosteReq.P_POSTE19_MAC_KEY_START, "startKey");
		parm(PosteReq.P_POSTE19_IDNEGOZIO, "N1");
		parm(PosteReq.P_POSTE19_URL_MS, "http://shop/ms");
		parm(PosteReq.P_POSTE19_URL_DONE, "http://shop/done");
		parm(PosteReq.P_POSTE19_TCONTAB, "I");

		// The MAC covers each field as &NAME=value in this order and leaves out LINGUA and EMAIL,
		// which the redirect still carries.
		String mac = hmac("startKey", "&URLMS=http://shop/ms&URLDONE=http://shop/done&NUMORD=1001&IDNEGOZIO=N1"
				+ "&IMPORTO=12.50&VALUTA=978&TCONTAB=I&TAUTOR=I&USERID=u1");
		// An empty TEST picks URL_POSTE19_PROD and 1 picks URL_POSTE19_TEST; the fields and the
		// MAC are the same for both.
		for (String test : new String[] { "", "1" }) {
			parm("TEST", test);
			Exchange ex = call("/Poste.abl", "cmd", "send", "NUMORD", "1001", "IMPORTO", "12.50", "VALUTA", "978",
					"LINGUA", "ITA", "EMAIL", "a@b.it", "USERID", "u1");

			String url = test.equals("1") ? PosteReq.URL_POSTE19_TEST : PosteReq.URL_POSTE19_PROD;
			assertTrue(ex.redirect.startsWith(url + "&IMPORTO=12.50&VALUTA=978&NUMORD=1001&IDNEGOZIO=N1"), ex.redirect);
			assertTrue(ex.redirect.contains("&MAC=" + mac + "&LINGUA=ITA"), ex.redirect);
			// The '@' in EMAIL is percent-encoded as %40.
			assertTrue(ex.redirect.endsWith("&EMAIL=a%40b.it&USERID=u1"), ex.redirect);
		}
	}

	/** The response's parameters, with the MAC that Poste computes of them. */
	private static String[] signed(String esito, String numord) throws Exception {
		// The parameters come in one order and the MAC text in another, with ESITO near the end;
		// the MAC matches only this esito and numord.
		return new String[] { "ESITO", esito, "NUMORD", numord, "IDNEGOZIO", "N1", "AUT", "A1", "IMPORTO", "1250", "VALUTA", "978",
				"IDTRANS", "T1", "TCONTAB", "I", "TAUTOR", "I", "BPW_TIPO_TRANSAZIONE", "TT", "MAC", hmac("esitoKey", "&NUMORD=" + numord
						+ "&IDNEGOZIO=N1&AUT=A1&IMPORTO=1250&VALUTA=978&IDTRANS=T1&TCONTAB=I&TAUTOR=I&ESITO=" + esito + "&BPW_TIPO_TRANSAZIONE=TT") };
	}

	@Test
	void responseRecordsOnlyAPaidOrderSignedByPoste() throws Exception {
		parm(PosteReq.P_POSTE19_MAC_KEY_ESITO, "esitoKey");
		for (String url : new String[] { "/RicevutaPoste.abl", "/RicevutaPosteME.abl" }) {
			Exchange paid = call(url, signed("00", "1001"));
			// Unlike in the other gateways' tests, ordine is kept here as text.
			assertEquals("1001", paid.attributes.get("ordine"), url);
			assertEquals("/payRes.jsp", paid.forward);
			assertTrue(paid.attributes.get("KCResp") instanceof PosteRes);

			Exchange refused = call(url, signed("04", "1002"));
			assertNull(refused.attributes.get("ordine"), url);
			assertEquals("/payRes.jsp", refused.forward);
			// A refused response shows the text of its esito code.
			assertEquals(PosteRes.getEsito("04"), refused.attributes.get("msg"));

			// Without the other fields and the MAC the response is invalid, and the message ends
			// right after the colon.
			Exchange unsigned = call(url, "ESITO", "00", "NUMORD", "1003");
			assertNull(unsigned.attributes.get("ordine"), url);
			assertEquals("ERRORE!!Key Client! Risposta non valida: ", unsigned.attributes.get("msg"));
		}
	}

	@Test
	void refusedAndInvalidResponsesShowTheKoPage() throws Exception {
		parm(PosteReq.P_POSTE19_MAC_KEY_ESITO, "esitoKey");
		parm("KC_PAY_OK", "ok.jsp");
		parm("KC_PAY_KO", "ko.jsp");
		assertEquals("/ok.jsp", call("/RicevutaPoste.abl", signed("00", "1001")).forward);
		assertEquals("/ko.jsp", call("/RicevutaPoste.abl", signed("04", "1002")).forward);
		// A response carrying only NUMORD counts as invalid and shows the ko page.
		assertEquals("/ko.jsp", call("/RicevutaPoste.abl", "NUMORD", "1003").forward);
	}

	@Test
	void macOfTheResponseIsCheckedWithTheEsitoKey() throws Exception {
		parm(PosteReq.P_POSTE19_MAC_KEY_ESITO, "esitoKey");
		PosteRes res = new PosteRes(WebApp.AP);
		res.setNUMORD("1001");
		res.setIDNEGOZIO("N1");
		res.setAUT("A1");
		res.setIMPORTO("1250");
		res.setVALUTA("978");
		res.setIDTRANS("T1");
		res.setTCONTAB("I");
		res.setTAUTOR("I");
		res.setESITO("00");
		res.setBPW_TIPO_TRANSAZIONE("TT");
		res.setMAC(EcDc.encodeHMAC_256("esitoKey", "&NUMORD=1001&IDNEGOZIO=N1&AUT=A1&IMPORTO=1250&VALUTA=978"
				+ "&IDTRANS=T1&TCONTAB=I&TAUTOR=I&ESITO=00&BPW_TIPO_TRANSAZIONE=TT"));
		assertTrue(res.isMacRitornoOk());

		// Changing one signed field, here IMPORTO, makes the stored MAC fail.
		res.setIMPORTO("9999");
		assertFalse(res.isMacRitornoOk());

		// With the options set to GP, the MAC text also ends with RESPONSE_CODE_AUT.
		parm(PosteReq.P_POSTE19_OPTIONS, "GP");
		res.setIMPORTO("1250");
		res.setRESPONSE_CODE_AUT("000");
		res.setMAC(EcDc.encodeHMAC_256("esitoKey", "&NUMORD=1001&IDNEGOZIO=N1&AUT=A1&IMPORTO=1250&VALUTA=978"
				+ "&IDTRANS=T1&TCONTAB=I&TAUTOR=I&ESITO=00&BPW_TIPO_TRANSAZIONE=TT&RESPONSE_CODE_AUT=000"));
		assertTrue(res.isMacRitornoOk());
	}

	@Test
	void esitoCodesHaveTheirText() {
		assertEquals("Successo", PosteRes.getEsito("00"));
		assertEquals("Ordine duplicato", PosteRes.getEsito("07"));
		// An unknown code reads as ??.
		assertEquals("??", PosteRes.getEsito("99"));
	}
}
