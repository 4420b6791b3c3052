/*
 * Handles the payment gateway's reply request. It maps the request parameters onto a PeResp,
 * decides whether the payment was approved and lets a subclass record approved orders. It then
 * writes back a single "REDIRECT=" line that points at the configured result page, with the
 * outcome in its query string. Any exception instead forwards to the KO page with a message.
 */
package com.ralvitra.bank.servlet.poste;

import com.ralvitra.bank.poste.PeResp;

import java.net.URLEncoder;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class GetPeResponseSvlt extends PeSvlt {
	
	@Override
	protected void processRequest(final HttpServletRequest req, final HttpServletResponse res) {
		getResponse(req, res);
	}
	
	protected void getResponse(final HttpServletRequest req, final HttpServletResponse res) {
		
		try {
			final PeResp peResp = new PeResp();
			fillObject(req, peResp);
			// Error and ErrorText are read explicitly, by their capitalized parameter names.
			peResp.setError(req.getParameter("Error"));
			peResp.setErrorText(req.getParameter("ErrorText"));
			// The track id must be numeric; an empty or non-numeric value throws
			// NumberFormatException and goes to the catch branch.
			peResp.setId_ordine(Long.valueOf(peResp.getTrackid()));
			String result = "REDIRECT=" + getParm("PE_URL_REDIRECT_RESULT").getTesto();
			// The payment counts as failed when Error or ErrorCode is non-empty, the transaction
			// id is null or empty, or the result is anything but APPROVED.
			if (((peResp.getError() != null) && !peResp.getError().equals("")) || ((peResp.getErrorCode() != null) && !peResp.getErrorCode().equals("")) || (peResp.getTranid() == null) || peResp.getTranid().equals("")
				|| (peResp.getResult() == null) || !peResp.getResult().equals("APPROVED")) {
				// Both branches build the same query string; only the approved branch calls
				// recordOrder first. URLEncoder.encode throws on a null field, such as a null
				// result, which moves the request to the catch branch.
				result = result + "?" + "result=" + URLEncoder.encode(peResp.getResult(), "UTF-8") + "&paymentid=" + peResp.getPaymentid() + "&trackid=" + peResp.getTrackid() + "&tranid=" + peResp.getTranid() + "&error="
					+ URLEncoder.encode(peResp.getError(), "UTF-8") + "&errorText=" + URLEncoder.encode(peResp.getErrorText(), "UTF-8") + "&errorCode=" + URLEncoder.encode(peResp.getErrorCode(), "UTF-8") + "&errorService=" + URLEncoder.encode(peResp.getErrorService(), "UTF-8");
			} else {
				recordOrder(req, res, peResp);
				result = result + "?" + "result=" + URLEncoder.encode(peResp.getResult(), "UTF-8") + "&paymentid=" + peResp.getPaymentid() + "&trackid=" + peResp.getTrackid() + "&tranid=" + peResp.getTranid() + "&error="
					+ URLEncoder.encode(peResp.getError(), "UTF-8") + "&errorText=" + URLEncoder.encode(peResp.getErrorText(), "UTF-8") + "&errorCode=" + URLEncoder.encode(peResp.getErrorCode(), "UTF-8") + "&errorService=" + URLEncoder.encode(peResp.getErrorService(), "UTF-8");
			}
			final ServletOutputStream sout = res.getOutputStream();
			sout.print(result);
			sout.flush();
			sout.close();
		} catch (final Exception e) {
			setJspPageRelative(getJspErrorPage(req, res), req);
			String temp = "ERRORE!!Post Ecommerce! Risposta non valida: ";
			sendMessage(req, temp);
			handleDebug(temp, 2);
			// This replaces the error page set just above, so the forward goes to the KO page.
			setJspPageRelative(getJspKoPage(req, res), req);
			callJsp(req, res);
		}
		
	}
	
	protected abstract void recordOrder(HttpServletRequest req, HttpServletResponse res, PeResp peResp);
	
}
