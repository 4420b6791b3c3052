package com.ralvitra.bank.servlet.poste;

import com.ralvitra.bank.poste.PeResp;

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
			final ServletOutputStream sout = res.getOutputStream();
			final PeResp peResp = new PeResp();
			fillObject(req, peResp);
			peResp.setError(req.getParameter("Error"));
			peResp.setErrorText(req.getParameter("ErrorText"));
			peResp.setId_ordine(Long.valueOf(peResp.getTrackid()));
			String result = "REDIRECT=" + getParm("PE_URL_REDIRECT_RESULT").getTesto();
			if (((peResp.getError() != null) && !peResp.getError().equals("")) || ((peResp.getErrorCode() != null) && !peResp.getErrorCode().equals("")) || (peResp.getTranid() == null) || peResp.getTranid().equals("")
				|| (peResp.getResult() == null) || !peResp.getResult().equals("APPROVED")) {
				result = result + "?" + "result=" + peResp.getResult() + "&paymentid=" + peResp.getPaymentid() + "&trackid=" + peResp.getTrackid() + "&tranid=" + peResp.getTranid() + "&error="
					+ peResp.getError() + "&errorText=" + peResp.getErrorText() + "&errorCode=" + peResp.getErrorCode() + "&errorService=" + peResp.getErrorService();
			} else {
				recordOrder(req, res, peResp);
				result = result + "?" + "result=" + peResp.getResult() + "&paymentid=" + peResp.getPaymentid() + "&trackid=" + peResp.getTrackid() + "&tranid=" + peResp.getTranid() + "&error="
					+ peResp.getError() + "&errorText=" + peResp.getErrorText() + "&errorCode=" + peResp.getErrorCode() + "&errorService=" + peResp.getErrorService();
			}
			sout.print(result);
			sout.flush();
			sout.close();
		} catch (final Exception e) {
			setJspPageRelative(getJspErrorPage(req, res), req);
			String temp = "ERRORE!!Post Ecommerce! Risposta non valida: ";
			sendMessage(req, temp);
			handleDebug(temp, 2);
			setJspPageRelative(this.getParm("PE_PAY_KO").getTesto(), req);
			callJsp(req, res);
		}
		
	}
	
	protected abstract void recordOrder(HttpServletRequest req, HttpServletResponse res, PeResp peResp);
	
}
