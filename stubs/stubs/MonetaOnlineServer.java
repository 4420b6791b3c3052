/*
 * STAND-IN for the MonetaOnline server, which can't be had here; stubs-web.xml maps it under
 * /stub/monetaonline/ so that `mvn jetty:run` starts it. A POST is a hosted initialisation: it
 * answers "<paymentId>:<payment page address>", a new payment id each time, and refuses one
 * without id or amount. A GET of the payment page shows the payment id it was given.
 */
package stubs;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MonetaOnlineServer extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final AtomicLong NEXT_PAYMENT_ID = new AtomicLong(System.currentTimeMillis());

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
		res.setContentType("text/plain;charset=UTF-8");
		if (isEmpty(req.getParameter("id")) || isEmpty(req.getParameter("amount"))) {
			res.sendError(HttpServletResponse.SC_BAD_REQUEST, "id and amount are required");
			return;
		}
		String page = req.getRequestURL().toString().replaceAll("/[^/]*$", "/pay");
		res.getWriter().print(NEXT_PAYMENT_ID.incrementAndGet() + ":" + page);
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
		res.setContentType("text/plain;charset=UTF-8");
		res.getWriter().print("MonetaOnline stand-in: payment page of payment " + req.getParameter("paymentid"));
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
