/*
 * Tests the financing-table pages and the Consel and Sella personal-credit request and answer
 * pages. Before each test PARM is emptied and CONSEL_TABFIN is reloaded with three fixed rows, so
 * every count and amount asserted below comes from that data. Both table URLs must filter and
 * forward the same way. The request pages copy the form fields into their request bean, or
 * substitute a demo customer when their test flag is on. Both answer pages keep the state they
 * were given.
 */
package com.ralvitra.bank.sellaPCredit;

import static com.ralvitra.bank.WebApp.call;
import static com.ralvitra.bank.WebApp.parm;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvitra.bank.WebApp;
import com.ralvitra.bank.WebApp.Exchange;
import com.ralvitra.bank.consel.ConselReq;
import com.ralvitra.bank.consel.ConselResp;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FinancingTest {

	@BeforeEach
	void clean() throws Exception {
		WebApp.sql("delete from PARM");
		WebApp.sql("delete from CONSEL_TABFIN");
		// Rows are A/1500/12, A/1500/24 and B/2000/12. No filter gives 3 rows, valoreBene 1500
		// with durata 24 gives only the 68.9 row, and flgTipo B gives only the 2000 row.
		WebApp.sql("insert into CONSEL_TABFIN (flgTipo, valoreBene, durata, importoRata) values "
				+ "('A', 1500, 12, 131.25), ('A', 1500, 24, 68.9), ('B', 2000, 12, 170)");
	}

	@Test
	void tablesListTheRowsOfEachGivenFilter() throws Exception {
		// The same data and assertions run against both URLs, so the two pages must list the same
		// rows and forward to the same pages.
		for (String url : new String[] { "/ConselTabfin.abl", "/SellaPCreditTabfin.abl" }) {
			Exchange all = call(url);
			assertEquals(3, ((List<?>) all.attributes.get("list")).size(), url);
			assertEquals("/tabfin.jsp", all.forward);

			List<?> rows = (List<?>) call(url, "valoreBene", "1500", "durata", "24").attributes.get("list");
			assertEquals(1, rows.size(), url);
			assertEquals(68.9, ((ConselTabfin) rows.get(0)).getImportoRata());

			Exchange typeB = call(url, "flgTipo", "B");
			assertEquals(2000.0, ((ConselTabfin) ((List<?>) typeB.attributes.get("list")).get(0)).getValoreBene());
			// Filtering on type B forwards to tabfinB.jsp instead of the tabfin.jsp used without a
			// filter.
			assertEquals("/tabfinB.jsp", typeB.forward);
		}
	}

	@Test
	void rowIsFoundByTypeRoundedValueAndDuration() {
		ConselTabfin tabfin = new ConselTabfin(WebApp.AP);
		// 1499.6 is expected to match the 1500 row, so the value is rounded before the lookup; the
		// row then reports 1500.0, not the 1499.6 given.
		tabfin.findByTipoValoreDurata("A", 1499.6, 24);
		assertEquals(68.9, tabfin.getImportoRata());
		assertEquals(1500.0, tabfin.getValoreBene());
	}

	@Test
	void conselRequestPageGetsTheRequestAndInTestTheDemoCustomer() throws Exception {
		// Outside test mode the form fields are copied into ConselReq as sent, with impdafin
		// becoming the double 1500.0, and the production Consel address is exposed as conselSite.
		Exchange ex = call("/ConselReq.abl", "ordine", "4001", "cognome", "Rossi", "impdafin", "1500");
		ConselReq req = (ConselReq) ex.attributes.get("conselReq");
		assertEquals("/conselReq.jsp", ex.forward);
		assertEquals("4001", req.getOrdine());
		assertEquals("Rossi", req.getCognome());
		assertEquals(1500.0, req.getImpdafin());
		assertEquals("https://reserved.e-consel.it/DOL/faces/frmECProntoTuo.jsp", ex.attributes.get("conselSite"));

		// With CONSEL_TEST set to 1, the surname sent is replaced by a fixed demo customer with
		// its own fiscal code.
		parm("CONSEL_TEST", "1");
		req = (ConselReq) call("/ConselReq.abl", "cognome", "Rossi").attributes.get("conselReq");
		assertEquals("COLOMBO", req.getCognome());
		assertEquals("CLMCST80A01D969I", req.getCodfisc());
	}

	@Test
	void sellaPCreditRequestPageGetsTheTableAndInTestTheDemoCustomer() throws Exception {
		Exchange ex = call("/SellaPCreditReq.abl", "tabfin", "A12", "cognome", "Rossi");
		SellaPCreditReq req = (SellaPCreditReq) ex.attributes.get("sellaPCreditReq");
		assertEquals("/sellaPCreditReq.jsp", ex.forward);
		assertEquals("A12", req.getTabellaFinanziaria());
		assertEquals("Rossi", req.getCognome());

		// This flag is set with "S", whereas CONSEL_TEST above is set with "1"; either way the
		// demo customer's fiscal code and birth date replace the form's data.
		parm("SELLA_P_CREDIT_TEST", "S");
		req = (SellaPCreditReq) call("/SellaPCreditReq.abl", "tabfin", "A12").attributes.get("sellaPCreditReq");
		assertEquals("CLMCST80A01D969I", req.getCodiceFiscale());
		assertEquals("01/01/1980", req.getData_nascita());
	}

	@Test
	void answersShowTheResultPageWithTheirState() throws Exception {
		// The states are mixed in case on purpose, and each is expected back unchanged. Both
		// answer pages forward to conselRes.jsp.
		for (String stato : new String[] { "ok", "WW", "KO" }) {
			Exchange consel = call("/ConselResp.abl", "stato", stato);
			assertEquals("/conselRes.jsp", consel.forward);
			assertEquals(stato, ((ConselResp) consel.attributes.get("conselResp")).getStato());

			Exchange sella = call("/SellaPCreditResp.abl", "stato", stato);
			assertEquals("/conselRes.jsp", sella.forward);
			assertEquals(stato, ((SellaPCreditResp) sella.attributes.get("sellaPCreditResp")).getStato());
		}
		// The Consel answer page also follows SELLA_P_CREDIT_OK_PAGE: once it is set, an OK state
		// forwards there instead of conselRes.jsp.
		parm("SELLA_P_CREDIT_OK_PAGE", "esito.jsp");
		assertEquals("/esito.jsp", call("/ConselResp.abl", "stato", "OK").forward);
	}
}
