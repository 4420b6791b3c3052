/*
 * Exercises the three servlets of one payment flow, /Pe.abl, /NotificaPe.abl and /RicevutaPe.abl.
 * Each test starts from a PARM table that holds only the merchant id, the payment page path and
 * the result URL. The request servlet redirects to the payment page, or forwards with an error
 * when the gateway refuses. The notification servlet records an approved order and answers with a
 * REDIRECT line, and the result servlet sets the buyer's message; PE_PAY_OK and PE_PAY_KO choose
 * the pages shown.
 */
package com.ralvitra.bank.poste;

import static com.ralvitra.bank.WebApp.call;
import static com.ralvitra.bank.WebApp.parm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvitra.bank.WebApp;
import com.ralvitra.bank.WebApp.Exchange;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PeTest {

	@BeforeEach
	void clean() throws Exception {
		WebApp.sql("delete from PARM");
		parm("PE_MERCHANT_ID", "PE0001");
		parm("PE_RESOURCE_PATH", "http://localhost/pePage");
		parm("PE_URL_REDIRECT_RESULT", "http://localhost/RicevutaPe.abl");
	}

	@Test
	void requestRedirectsToThePaymentPageOfE24PaymentPipe() throws Exception {
		Exchange ex = call("/Pe.abl", "amt", "12.50", "currency", "978", "language", "ITA", "trackId", "2001", "userName", "mario rossi");
		// The redirect is the resource path with the issued PaymentID and the form-encoded user
		// name, where a space becomes '+'.
		assertTrue(ex.redirect.matches("http://localhost/pePage\\?PaymentID=\\d+&hppUserName=mario\\+rossi"), ex.redirect);

		// Without currency, language and trackId the gateway refuses: there is no redirect, the
		// default page is shown, and the message carries the gateway's error code.
		Exchange refused = call("/Pe.abl", "amt", "12.50", "userName", "mario");
		assertNull(refused.redirect);
		assertEquals("/payRes.jsp", refused.forward);
		assertTrue(((String) refused.attributes.get("msg")).startsWith("ERRORE!!e24PaymentPipe Error! Code: "));
	}

	@Test
	void requestRedirectsToThePaymentUrlOfIgfsInit() throws Exception {
		// PE_USE_IGFS set to 1 switches to the other init, whose redirect carries no user name.
		parm("PE_USE_IGFS", "1");
		Exchange ex = call("/Pe.abl", "amt", "12.50", "currency", "978", "language", "ITA", "trackId", "2001", "userName", "mario");
		assertTrue(ex.redirect.matches("http://localhost/pePage\\?PaymentID=\\d+"), ex.redirect);

		// An empty merchant id is refused even when trackId is set.
		parm("PE_MERCHANT_ID", "");
		Exchange refused = call("/Pe.abl", "amt", "12.50", "trackId", "2001", "userName", "mario");
		assertNull(refused.redirect);
		assertTrue(((String) refused.attributes.get("msg")).startsWith("ERRORE!!IGFSInit Error! Code: "));
	}

	@Test
	void notificationRecordsOnlyAnApprovedPaymentWithoutError() throws Exception {
		Exchange approved = call("/NotificaPe.abl", "result", "APPROVED", "tranid", "T1", "trackid", "2001", "paymentid", "P1");
		assertEquals(2001L, approved.attributes.get("ordine"));
		// Every field is appended to the result URL, including the empty ones.
		assertEquals("REDIRECT=http://localhost/RicevutaPe.abl?result=APPROVED&paymentid=P1&trackid=2001&tranid=T1"
				+ "&error=&errorText=&errorCode=&errorService=", approved.body());

		// An Error parameter blocks the record even with APPROVED, and it comes back as error=E1.
		Exchange error = call("/NotificaPe.abl", "result", "APPROVED", "tranid", "T1", "trackid", "2002", "paymentid", "P2", "Error", "E1");
		assertNull(error.attributes.get("ordine"));
		assertTrue(error.body().contains("&error=E1&"), error.body());

		Exchange notApproved = call("/NotificaPe.abl", "result", "NOT APPROVED", "tranid", "T1", "trackid", "2003", "paymentid", "P3");
		assertNull(notApproved.attributes.get("ordine"));
		assertTrue(notApproved.body().startsWith("REDIRECT=http://localhost/RicevutaPe.abl?result=NOT+APPROVED&"));
	}

	@Test
	void resultPageTellsWhetherTheOrderIsPaid() throws Exception {
		Exchange paid = call("/RicevutaPe.abl", "result", "APPROVED", "trackid", "2001");
		assertEquals("/payRes.jsp", paid.forward);
		assertEquals("L'ordine è stato pagato regolarmente.", paid.attributes.get("msg"));
		assertEquals(2001L, ((PeResp) paid.attributes.get("peResp")).getId_ordine());

		Exchange failed = call("/RicevutaPe.abl", "result", "CANCELED", "trackid", "2002");
		assertEquals("ERRORE POSTECOMMERCE!. Il pagamento non è andato a buon fine.", failed.attributes.get("msg"));
	}

	@Test
	void failuresShowTheKoPage() throws Exception {
		parm("PE_PAY_OK", "ok.jsp");
		parm("PE_PAY_KO", "ko.jsp");
		assertEquals("/ok.jsp", call("/RicevutaPe.abl", "result", "APPROVED", "trackid", "2001").forward);
		assertEquals("/ko.jsp", call("/RicevutaPe.abl", "result", "CANCELED", "trackid", "2002").forward);
		assertEquals("/ko.jsp", call("/Pe.abl", "amt", "12.50", "userName", "mario").forward);
	}
}
