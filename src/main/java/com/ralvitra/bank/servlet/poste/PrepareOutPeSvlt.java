/*
 * Builds the customer-facing result page after a gateway payment. The reply parameters are mapped
 * onto a PeResp. An approved result picks the OK page and a success message, anything else the KO
 * page and a failure message, and the bean is stored as a request attribute for the JSP. A
 * subclass hook then adjusts the page before the forward and receives null when parsing failed.
 */
package com.ralvitra.bank.servlet.poste;

import com.ralvitra.bank.poste.PeResp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class PrepareOutPeSvlt extends PeSvlt {
	
	protected static final String CMD_LAST_STEP = "res";
	
	@Override
	protected void processRequest(final HttpServletRequest req, final HttpServletResponse res) {
		prepareOutput(req, res);
	}
	
	protected abstract void preparePaymenResPage(final HttpServletRequest req, final HttpServletResponse res, PeResp peResp);
	
	protected void prepareOutput(final HttpServletRequest req, final HttpServletResponse res) {
		// Both branches run the same steps; the flag only selects which method runs.
		if (this.getParm("PE_USE_IGFS").getNumeroLong() == 1) {
			prepareOutputIGFS(req, res);
		} else {
			
			try {
				final PeResp peResp = new PeResp();
				fillObject(req, peResp);
				// If the result is null, equals throws here and the request takes the catch
				// branch.
				if (peResp.getResult().equals("APPROVED")) {
					setJspPageRelative(getJspOkPage(req, res), req);
					forceMessage(req, "L'ordine è stato pagato regolarmente.");
				} else {
					forceMessage(req, "ERRORE POSTECOMMERCE!. Il pagamento non è andato a buon fine.");
					setJspPageRelative(getJspKoPage(req, res), req);
				}
				
				// An empty track id leaves id_ordine unset, and a non-numeric one throws and takes
				// the error path.
				if (!peResp.getTrackid().isEmpty()) {
					peResp.setId_ordine(Long.valueOf(peResp.getTrackid()));
				}
				req.setAttribute(BEAN_PE_RES, peResp);
				
				preparePaymenResPage(req, res, peResp);
				callJsp(req, res);
			} catch (final Exception e) {
				setJspPageRelative(getJspErrorPage(req, res), req);
				String temp = "ERRORE!!Post Ecommerce! Risposta non valida: ";
				sendMessage(req, temp);
				handleDebug(temp, 2);
				// The hook receives null here, not the partly filled bean.
				preparePaymenResPage(req, res, null);
				callJsp(req, res);
			}
		}
	}
	
	protected void prepareOutputIGFS(final HttpServletRequest req, final HttpServletResponse res) {
		try {
			
			final PeResp peResp = new PeResp();
			fillObject(req, peResp);
			
			if (peResp.getResult().equals("APPROVED")) {
				setJspPageRelative(getJspOkPage(req, res), req);
				forceMessage(req, "L'ordine è stato pagato regolarmente.");
			} else {
				forceMessage(req, "ERRORE POSTECOMMERCE!. Il pagamento non è andato a buon fine.");
				setJspPageRelative(getJspKoPage(req, res), req);
			}
			
			if (!peResp.getTrackid().isEmpty()) {
				peResp.setId_ordine(Long.valueOf(peResp.getTrackid()));
			}
			req.setAttribute(BEAN_PE_RES, peResp);
			
			preparePaymenResPage(req, res, peResp);
			callJsp(req, res);
		} catch (final Exception e) {
			setJspPageRelative(getJspErrorPage(req, res), req);
			String temp = "ERRORE!!Post Ecommerce! Risposta non valida: ";
			sendMessage(req, temp);
			handleDebug(temp, 2);
			preparePaymenResPage(req, res, null);
			callJsp(req, res);
		}
	}
}
