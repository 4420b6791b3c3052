/*
 * Checks that the three gateways' initApplicationParms fill an emptied PARM table. With two texts
 * set beforehand, one run of all three leaves 19 rows, keeps the preset texts and writes defaults
 * for the rest, and a second run leaves the table unchanged.
 */
package com.ralvitra.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvitra.bank.poste2019.PosteReq;
import com.ralvitra.bank.sella.SellaReq;
import com.ralvitra.bank.xpay.XpayReq;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class InitApplicationParmsTest {

	private static Map<String, String> texts() throws Exception {
		Map<String, String> texts = new TreeMap<>();
		// Reads every code with its text straight through JDBC, so the check does not depend on
		// Parm.
		try (Connection conn = WebApp.AP.getConnection(); ResultSet rs = conn.createStatement().executeQuery("select codice, testo from PARM")) {
			while (rs.next()) {
				texts.put(rs.getString(1), rs.getString(2));
			}
		}
		return texts;
	}

	private static void initAll() {
		SellaReq.initApplicationParms(WebApp.AP);
		PosteReq.initApplicationParms(WebApp.AP);
		XpayReq.initApplicationParms(WebApp.AP);
	}

	@Test
	void parmsAreWrittenOnceAndATextAlreadySetIsKept() throws Exception {
		WebApp.sql("delete from PARM");
		WebApp.parm(XpayReq.P_XPAY_MAC_KEY, "myKey");
		WebApp.parm(SellaReq.P_COD_ESER_SELLA, "GESPAY1");

		initAll();
		Map<String, String> first = texts();
		assertEquals(19, first.size());
		assertEquals("myKey", first.get(XpayReq.P_XPAY_MAC_KEY));
		assertEquals("GESPAY1", first.get(SellaReq.P_COD_ESER_SELLA));
		assertEquals(PosteReq.TEST_MAC, first.get(PosteReq.P_POSTE19_MAC_KEY_START));
		assertEquals("payRes.jsp", first.get(SellaReq.P_PAYMENT_OK_PAGE));

		// Running again must neither add rows nor overwrite a text, so the second snapshot has to
		// equal the first.
		initAll();
		assertEquals(first, texts());
	}
}
