/*
 * Tracks the MonetaOnline flow in two static maps keyed by trackid. recordPaymentId stores the
 * payment id. checkPaymentId accepts a notification only when its payment id matches the stored
 * one, and then keeps its result. preparePaymentResultPage puts the order and that result into the
 * request. Every instance and thread shares both maps, and no shown code ever removes an entry.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.servlet.setefi.MonetaOnlineSvlt;
import com.ralvitra.bank.setefi.SetefiResp;
import com.ralvitra.db.ResParm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Keeps each order's payment id, and then its notified result, in memory.
 */
public class ExampleMonetaOnlineSvlt extends MonetaOnlineSvlt {

	private static final long serialVersionUID = 1L;

	private static final Map<String, String> paymentIds = new ConcurrentHashMap<>();
	private static final Map<String, String> results = new ConcurrentHashMap<>();

	@Override
	protected ResParm recordPaymentId(HttpServletRequest req, HttpServletResponse res, String payment_id) {
		String trackid = getRequestParameter(req, "trackid");
		// An order without trackid could never be matched later by checkPaymentId, so it gets a
		// failed ResParm instead of being stored.
		if (trackid.isEmpty()) {
			return new ResParm(false, "Ordine mancante: impossibile registrare il pagamento " + payment_id);
		}
		// A second payment id for the same trackid replaces the first, so only the latest one can
		// be confirmed.
		paymentIds.put(trackid, payment_id);
		return new ResParm(true);
	}

	@Override
	protected void checkPaymentId(HttpServletRequest req, HttpServletResponse res, SetefiResp setefiResp) {
		// getPaymentid never returns null and equals(null) is false, so a trackid with no stored
		// payment id falls through to the log branch.
		if (setefiResp.getPaymentid().equals(paymentIds.get(setefiResp.getTrackid()))) {
			results.put(setefiResp.getTrackid(), setefiResp.getResult());
		} else {
			System.out.println("EXAMPLE MONETAONLINE: unknown payment " + setefiResp.getPaymentid() + " for order " + setefiResp.getTrackid());
		}
	}

	@Override
	protected void preparePaymentResultPage(HttpServletRequest req, HttpServletResponse res) {
		String trackid = getRequestParameter(req, "trackid");
		req.setAttribute(ExampleShop.ATTR_ORDINE, trackid);
		// An order with no accepted notification yet shows an empty result instead of null.
		req.setAttribute("result", results.getOrDefault(trackid, ""));
	}
}
