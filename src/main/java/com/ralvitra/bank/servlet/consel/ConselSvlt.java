/*
 * Base servlet for the credit pages. It holds the shared attribute names, the page lookups with
 * their fallbacks and the forward helper. Each page comes from a configuration parameter and falls
 * back to conselRes.jsp when that parameter is empty. Its own processRequest lists finance tables
 * that match criteria bound from the request.
 */
package com.ralvitra.bank.servlet.consel;

import com.ralvitra.bank.sellaPCredit.ConselTabfin;
import com.ralvitra.bank.sellaPCredit.ConselTabfinCR;
import com.ralvitra.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConselSvlt extends AcServlet {

	protected static final String CONSEL_REQ_JSP = "/conselReq.jsp";
	
	protected static final String BEAN_CONSEL_REQ = "conselReq";
	protected static final String BEAN_CONSEL_RESP = "conselResp";
	
	/**
	 * Forwards to whatever page was last set with setJspPageRelative, so callers must set the page
	 * first. Forward failures are only logged.
	 */
	protected final void callJsp(HttpServletRequest req, HttpServletResponse res) {
		try {
			RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspPage(req));
			rd.forward(req, res);
		}catch (Exception e){
			handleDebug(e);
		}
	}
	
	protected String getCodiceConvenzione(HttpServletRequest req) {
		return getParm("COD_CONVENZIONE_SELLA_P_CREDIT").getTesto();
	}
	
	/**
	 * Fallback chain: an empty error parameter uses getJspKoPage, which in turn falls back to
	 * conselRes.jsp.
	 */
	protected String getJspErrorPage(HttpServletRequest req,HttpServletResponse res) {
		String temp = getParm("SELLA_P_CREDIT_ERROR_PAGE").getTesto();
		if (temp.isEmpty())	return getJspKoPage(req, res);
		return temp;
	}
	
	protected String getJspOkPage(HttpServletRequest req,HttpServletResponse res) {
		String temp = getParm("SELLA_P_CREDIT_OK_PAGE").getTesto();
		if (temp.isEmpty()) return "conselRes.jsp";
		return temp;
	}
	
	protected String getJspKoPage(HttpServletRequest req,HttpServletResponse res) {
		String temp = getParm("SELLA_P_CREDIT_KO_PAGE").getTesto();
		if (temp.isEmpty()) return "conselRes.jsp";
		return temp;
	}
	
	
	
	
	@Override
	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		ConselTabfin ct = new ConselTabfin(getApFull());

		ConselTabfinCR CR = new ConselTabfinCR();
		fillObject(req, CR);

		// The filter in CR comes from the request parameters through fillObject.
		req.setAttribute("list", ct.findByCR(CR,0,0));
		req.setAttribute("CR",CR);
		req.setAttribute("nf3",getNf3());

		// The page name is built by concatenation. For example, flgTipo "R" with action "List"
		// gives tabfinRList.jsp.
		setJspPageRelative("tabfin"+CR.getFlgTipo()+getAct(req)+".jsp",req);

		callJsp(req, res);
		

	}
	
	
	@Override
	protected boolean isSecureServlet(HttpServletRequest req) {
		return false;
	}

}
