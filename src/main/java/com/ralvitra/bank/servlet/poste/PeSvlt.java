/*
 * Starts a card payment through one of two gateway client libraries, chosen by the PE_USE_IGFS
 * parameter. Each path fills a PeReq from request parameters, overlays merchant settings and
 * callback URLs from application parameters, initializes the payment and redirects the browser to
 * the gateway's page. On any failure the request is forwarded to an error JSP with a message
 * instead. Subclasses reuse the page getters and callJsp, which keeps a page already chosen and
 * otherwise uses the OK page.
 */
package com.ralvitra.bank.servlet.poste;

import com.ralvitra.bank.poste.PeReq;
import com.ralvitra.servlet.AcServlet;
import com.aciworldwide.commerce.gateway.plugins.e24PaymentPipe;

import it.netsw.apps.igfs.cg.coms.plugins.IGFSInit;

import java.net.URLEncoder;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PeSvlt extends AcServlet {
	
	protected static final String BEAN_PE_RES       = "peResp";
	
	@Override
	protected final void callJsp(final HttpServletRequest req, final HttpServletResponse res) {
		
		// A page chosen earlier, such as the error page, is kept; the OK page is only a default.
		if (getJspPage(req).isEmpty()) {
			setJspPageRelative(getJspOkPage(req, res), req);
		}
		
		try {
			final RequestDispatcher rd = this.getServletContext().getRequestDispatcher(getJspPage(req));
			rd.forward(req, res);
		} catch (final Exception e) {
			handleDebug(e);
		}
	}
	
	protected void sendRequest(final HttpServletRequest req, final HttpServletResponse res) {
		// Exactly 1 selects the IGFS client; any other value uses e24PaymentPipe.
		if (this.getParm("PE_USE_IGFS").getNumeroLong() == 1) {
			sendRequestIGFS(req, res);
		} else {
			
			try {
				final e24PaymentPipe pipe = new e24PaymentPipe();
				final PeReq peReq = new PeReq();
				fillObject(req, peReq);
				peReq.setResponseURL(getParm("PE_URL_POST_RESPONSE").getTesto());
				peReq.setErrorURL(getParm("URL_POST_RESPONSE_ERROR").getTesto());
				peReq.setMerchantId(getParm("PE_MERCHANT_ID").getTesto());
				peReq.setResourcePath(getParm("PE_RESOURCE_PATH").getTesto());
				String temp = getRequestParameter(req, "flgTipoPagamentoPe");
				if (temp.isEmpty()) {
					// With no flgTipoPagamentoPe in the request, the code "03" is used.
					peReq.setFlgTipoPagamentoPe("03");
				} else {
					peReq.setFlgTipoPagamentoPe(temp);
				}
				
				pipe.setAlias(peReq.getAlias());
				pipe.setResourcePath(peReq.getResourcePath());
				pipe.setAction(peReq.getAction());
				pipe.setCurrency(peReq.getCurrency());
				pipe.setAmt(peReq.getAmt());
				pipe.setLanguage(peReq.getLanguage());
				
				// This path URL-encodes the callback URLs before handing them to the pipe, while
				// the IGFS path passes them as read.
				pipe.setResponseURL(URLEncoder.encode(peReq.getResponseURL(), "UTF-8"));
				
				pipe.setErrorURL(URLEncoder.encode(peReq.getErrorURL(), "UTF-8"));
				
				pipe.setTrackId(peReq.getTrackId());
				// Any non-zero return means initialization failed, and the text from getErrorMsg
				// is shown on the error page.
				if (pipe.performPaymentInitialization() != 0) {
					setJspPageRelative(getJspErrorPage(req, res), req);
					
					temp = "ERRORE!!" + "e24PaymentPipe Error! Code: " + pipe.getErrorMsg();
					sendMessage(req, temp);
					handleDebug(temp, 2);
					callJsp(req, res);
				} else {
					
					final String payID = pipe.getPaymentId();
					
					final String payURL = pipe.getPaymentPage();
					final String userid = URLEncoder.encode(peReq.getUserName(), "UTF-8");
					// The browser goes to the gateway page with the new payment id and the
					// URL-encoded user name as query parameters.
					res.sendRedirect(payURL + "?PaymentID=" + payID + "&hppUserName=" + userid);
				}
				
			} catch (final Exception e) {
				// An exception here, including one from sendRedirect, is logged and forwarded to
				// the error page.
				handleDebug(e);
				setJspPageRelative(getJspErrorPage(req, res), req);
				sendMessage(req, "ERRORE!!" + "e24PaymentPipe Error! " + e.getMessage());
				callJsp(req, res);
			}
		}
	}
	
	protected String getCodiceEsercente(final HttpServletRequest req) {
		return (this.getParm("PE_RESOURCE_PATH").getTesto());
	}
	
	/**
	 * Reads the same PE_PAY_KO parameter as getJspKoPage, so when it is empty both resolve to the
	 * KO page's default.
	 */
	protected String getJspErrorPage(final HttpServletRequest req, final HttpServletResponse res) {
		final String temp = getParm("PE_PAY_KO").getTesto();
		if (temp.isEmpty()) {
			return (getJspKoPage(req, res));
		}
		return (temp);
	}
	
	protected String getJspOkPage(final HttpServletRequest req, final HttpServletResponse res) {
		final String temp = getParm("PE_PAY_OK").getTesto();
		if (temp.isEmpty()) {
			return ("payRes.jsp");
		}
		return (temp);
	}
	
	protected String getJspKoPage(final HttpServletRequest req, final HttpServletResponse res) {
		final String temp = getParm("PE_PAY_KO").getTesto();
		if (temp.isEmpty()) {
			return ("payRes.jsp");
		}
		return (temp);
	}
	
	@Override
	protected void processRequest(final HttpServletRequest req, final HttpServletResponse res) {
		try {
			sendRequest(req, res);
		} catch (final Exception e) {
			handleDebug(e);
		}
	}
	
	@Override
	protected boolean isSecureServlet(final HttpServletRequest req) {
		return (false);
	}
	
	protected void sendRequestIGFS(final HttpServletRequest req, final HttpServletResponse res) {
		
		try {
			final IGFSInit pipe = new IGFSInit();
			final PeReq peReq = new PeReq();
			fillObject(req, peReq);
			peReq.setResponseURL(this.getParm("PE_URL_POST_RESPONSE").getTesto());
			peReq.setErrorURL(this.getParm("URL_POST_RESPONSE_ERROR").getTesto());
			peReq.setMerchantId(this.getParm("PE_MERCHANT_ID").getTesto());
			peReq.setResourcePath(this.getParm("PE_RESOURCE_PATH").getTesto());
			String temp = this.getRequestParameter(req, "flgTipoPagamentoPe");
			if (temp.isEmpty()) {
				peReq.setFlgTipoPagamentoPe("03");
			} else {
				peReq.setFlgTipoPagamentoPe(temp);
			}
			
			pipe.setResourcePath(peReq.getResourcePath());
			pipe.setAlias(peReq.getAlias());
			pipe.setAction(peReq.getAction());
			pipe.setCurrency(peReq.getCurrency());
			pipe.setAmt(peReq.getAmt());
			pipe.setLanguage("ITA");
			pipe.setLanguage(peReq.getLanguage());
			
			pipe.setResponseURL(peReq.getResponseURL());
			
			pipe.setErrorURL(peReq.getErrorURL());
			
			pipe.setTrackId(peReq.getTrackId());
			// The track id also serves as the shop user reference sent to IGFS.
			pipe.setShopUserRef(peReq.getTrackId());
			// When PE_NO_CERTIFICATO is exactly 1, the client's SSL certificate check is turned
			// off.
			if (this.getParm("PE_NO_CERTIFICATO").getNumeroLong() == 1) {
				pipe.disableCheckSSLCert();
			}
			if (!pipe.execute()) {
				setJspPageRelative(getJspErrorPage(req, res), req);
				temp = "ERRORE!!" + "IGFSInit Error! Code: " + pipe.getErrorMsg();
				sendMessage(req, temp);
				handleDebug(temp, 2);
				callJsp(req, res);
				// the response is already committed by the forward
				return;
			}
			
			// The gateway returns a ready payment URL, so unlike the e24 path no query parameters
			// are added.
			final String payURL = pipe.getPaymentURL();
			
			res.sendRedirect(payURL);
			
		} catch (final Exception e) {
			handleDebug(e);
			setJspPageRelative(getJspErrorPage(req, res), req);
			sendMessage(req, "ERRORE!!" + "IGFSInit Error! " + e.getMessage());
			callJsp(req, res);
		}
	}
}
