/*
 * Starts one Jetty server for the whole class, serving Recorder at /monetaonline, and points
 * MONETAONLINE_INIT_URL at it, so the send command of /RicevutaMO.abl makes its initialisation
 * call to that server. The tests cover four things: send redirects to the payment page of a fresh
 * payment id, the terminal id depends on test mode, a notification is answered with the filled-in
 * response page, and the result command shows the stored outcome.
 */
package com.ralvitra.bank.setefi;

import static com.ralvitra.bank.WebApp.call;
import static com.ralvitra.bank.WebApp.parm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvitra.bank.WebApp;
import com.ralvitra.bank.WebApp.Exchange;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.MonetaOnlineServer;

class MonetaOnlineTest {

	/**
	 * Shared by all tests; start creates it before any test runs and stop shuts it down after the
	 * last.
	 */
	private static Server server;

	/** The stand-in server, keeping the terminal id of the last initialisation. */
	public static class Recorder extends MonetaOnlineServer {
		static String id;

		@Override
		protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
			// The id is stored before the parent servlet runs, so it is kept even for a request
			// the parent refuses. Because the field is static and holds only the last value, each
			// assertion on it must come straight after its own send.
			id = req.getParameter("id");
			super.doPost(req, res);
		}
	}

	@BeforeAll
	static void start() throws Exception {
		server = WebApp.serve(Recorder.class, "/monetaonline");
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@BeforeEach
	void clean() throws Exception {
		WebApp.sql("delete from PARM");
		// MonetaOnlineServer swaps the last path segment of the request URL for /pay, which is why
		// send expects the payment page at /monetaonline/pay.
		parm("MONETAONLINE_INIT_URL", WebApp.url(server, "/monetaonline/init"));
		// The # and @ marks are filled in with the track id and the payment id; the notification
		// test expects exactly that substitution.
		parm("MONETAONLINE_RESPONSE_PAGE", "http://shop/RicevutaMO.abl?cmd=result&trackid=#&paymentid=@");
		parm("MONETAONLINE_ID", "SHOP1");
	}

	/**
	 * Checks that the redirect is the payment page followed by a numeric payment id, and returns
	 * the text after its first '=', which is that id.
	 */
	private static String send(String trackid) throws Exception {
		Exchange ex = call("/RicevutaMO.abl", "cmd", "send", "amount", "12.50", "currency", "978", "trackid", trackid);
		assertTrue(ex.redirect.matches(WebApp.url(server, "/monetaonline/pay") + "\\?paymentid=\\d+"), ex.redirect);
		return ex.redirect.substring(ex.redirect.indexOf('=') + 1);
	}

	@Test
	void sendRedirectsToThePaymentPageOfANewPayment() throws Exception {
		// The same track id sent twice still gets two different ids, because the server takes each
		// id from an incrementing counter.
		assertNotEquals(send("3001"), send("3001"));

		// Without a trackid nothing is redirected, and the result page reports the missing order.
		Exchange refused = call("/RicevutaMO.abl", "cmd", "send", "amount", "12.50", "currency", "978");
		assertNull(refused.redirect);
		assertEquals("/payResMO.jsp", refused.forward);
		assertTrue(((String) refused.attributes.get("msg")).startsWith("Ordine mancante"));
	}

	@Test
	void sendUsesTheShopsTerminalOutsideTestMode() throws Exception {
		send("3003");
		assertEquals("SHOP1", Recorder.id);

		// With TEST set to 1, the fixed test terminal 99999999 is sent instead of the shop's id.
		parm("TEST", "1");
		send("3004");
		assertEquals("99999999", Recorder.id);
	}

	@Test
	void notificationAnswersTheResponsePageAndResultPageShowsItsOutcome() throws Exception {
		String paymentId = send("3002");
		// A call without cmd is treated as the gateway's notification. Its body is "redirect="
		// plus the response page, with 3002 in place of # and the payment id in place of @.
		Exchange notified = call("/RicevutaMO.abl", "paymentid", paymentId, "trackid", "3002", "result", "APPROVED");
		assertEquals("redirect=http://shop/RicevutaMO.abl?cmd=result&trackid=3002&paymentid=" + paymentId, notified.body());

		Exchange result = call("/RicevutaMO.abl", "cmd", "result", "trackid", "3002");
		assertEquals("/payResMO.jsp", result.forward);
		assertEquals("APPROVED", result.attributes.get("result"));

		// A notification carrying a payment id that send never produced leaves the stored APPROVED
		// result unchanged.
		call("/RicevutaMO.abl", "paymentid", "999", "trackid", "3002", "result", "CANCELED");
		assertEquals("APPROVED", call("/RicevutaMO.abl", "cmd", "result", "trackid", "3002").attributes.get("result"));
	}
}
