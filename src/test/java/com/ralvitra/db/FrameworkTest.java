/*
 * Tests the shared helpers: EcDc digests against standard test values, how Parm reads its text as
 * a yes flag or a number, DBAdapter.setProperty and the WcString where-clause builder.
 */
package com.ralvitra.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvitra.bank.WebApp;
import com.ralvitra.bank.sellaPCredit.ConselTabfin;
import com.ralvitra.common.Parm;
import com.ralvitra.reg.EcDc;

import org.junit.jupiter.api.Test;

class FrameworkTest {

	@Test
	void macsAreTheStandardDigestsInHex() throws Exception {
		// These are well-known test values for HMAC-SHA256 and SHA-1, expected as lowercase hex.
		assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
				EcDc.encodeHMAC_256("key", "The quick brown fox jumps over the lazy dog"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EcDc.cryptSHA1Plain("abc"));
	}

	@Test
	void parmReadsItsTextAsYesOrNumber() throws Exception {
		Parm parm = new Parm(WebApp.AP);
		// Yes is recognised in several spellings and cases, and as "1". Any other number, such as
		// "2", reads as no, and so does empty text.
		for (String yes : new String[] { "S", "si", "Y", "yes", "True", "1" }) {
			WebApp.parm("FLAG", yes);
			parm.findByCodice("FLAG");
			assertTrue(parm.isTrue(), yes);
		}
		for (String no : new String[] { "N", "", "2" }) {
			WebApp.parm("FLAG", no);
			parm.findByCodice("FLAG");
			assertFalse(parm.isTrue(), no);
		}
		// Spaces around the number are trimmed before parsing, so " 42 " reads as 42.
		WebApp.parm("NUM", " 42 ");
		parm.findByCodice("NUM");
		assertEquals(42, parm.getNumeroLong());
		// A code that is not found gives empty text and 0 rather than failing, and nothing from
		// the earlier NUM lookup carries over.
		parm.findByCodice("MISSING");
		assertEquals("", parm.getTesto());
		assertEquals(0, parm.getNumeroInt());
	}

	@Test
	void propertiesAreSetIgnoringCaseAndConvertedToTheSetterType() {
		// Property names match setters in any case. The text is converted to the setter's type:
		// double, int or String. A value that won't convert, or a name with no setter, returns
		// false and leaves the bean as it was, so durata stays 24.
		ConselTabfin bean = new ConselTabfin();
		assertTrue(DBAdapter.setProperty(bean, "VALOREBENE", "1500.5"));
		assertTrue(DBAdapter.setProperty(bean, "durata", "24"));
		assertTrue(DBAdapter.setProperty(bean, "flgtipo", "A"));
		assertFalse(DBAdapter.setProperty(bean, "durata", "abc"));
		assertFalse(DBAdapter.setProperty(bean, "nothing", "1"));
		assertEquals(1500.5, bean.getValoreBene());
		assertEquals(24, bean.getDurata());
		assertEquals("A", bean.getFlgTipo());
	}

	@Test
	void whereClauseJoinsItsConditions() {
		// With no conditions the clause is empty. Otherwise it starts with " where " and joins the
		// conditions with " and ".
		WcString wc = new WcString();
		assertEquals("", wc.toString());
		wc.addWc("a=1");
		wc.addWc("b=?");
		assertEquals(" where a=1 and b=?", wc.toString());
	}
}
