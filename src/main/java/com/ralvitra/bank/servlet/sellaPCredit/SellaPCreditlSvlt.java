/*
 * Base servlet for the credit flow: it holds the JSP and attribute names shared by the request and
 * response servlets, page lookups read from configuration parameters, and a forward helper. Its
 * own processRequest lists financial tables by filling search criteria from the request, running
 * findByCR and storing the list, criteria and number format as attributes. It then forwards to a
 * JSP named from the criteria's type flag and the action, so type X with action Y gives
 * tabfinXY.jsp.
 */
package com.ralvitra.bank.servlet.sellaPCredit;

import com.ralvitra.bank.sellaPCredit.ConselTabfin;
import com.ralvitra.bank.sellaPCredit.ConselTabfinCR;
import com.ralvitra.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SellaPCreditlSvlt extends AcServlet {

	protected static final String SELLA_P_CREDIT_REQ_JSP="/sellaPCreditReq.jsp";
	protected static final String BEAN_SELLA_P_CREDIT_REQ="sellaPCreditReq";
	protected static final String BEAN_SELLA_P_CREDIT_RESP="sellaPCreditResp";
	
	protected final void callJsp(HttpServletRequest req,HttpServletResponse res) {
		
		try {
			
			// Forwards to whatever page was last stored with setJspPageRelative, so callers must
			// set the page first.
			RequestDispatcher rd=getServletContext().getRequestDispatcher(getJspPage(req));
			rd.forward(req, res);
			
		} catch (Exception e) {
			handleDebug(e);
		}
		
	}
	
	protected String getCodiceConvenzione(HttpServletRequest req) {
		
		return getParm("COD_CONVENZIONE_SELLA_P_CREDIT").getTesto();
	}
	
	
	protected String getJspErrorPage(HttpServletRequest req,HttpServletResponse res) {
		String temp=getParm("SELLA_P_CREDIT_ERROR_PAGE").getTesto();
		// An empty error-page parameter falls back to the KO page, whose own empty default is
		// conselRes.jsp.
		if (temp.isEmpty())
			return getJspKoPage(req,res);
		else
			return temp;
	}

	protected String getJspOkPage(HttpServletRequest req,HttpServletResponse res) {
		String temp=getParm("SELLA_P_CREDIT_OK_PAGE").getTesto();
		if (temp.isEmpty())
			return "conselRes.jsp";
		else
			return temp;
	}
	
	protected String getJspKoPage(HttpServletRequest req,HttpServletResponse res) {
		String temp=getParm("SELLA_P_CREDIT_KO_PAGE").getTesto();
		if (temp.isEmpty())
			return "conselRes.jsp";
		else
			return temp;
	}

	protected boolean isSecureServlet(HttpServletRequest req) {
		return false;
	}

	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		
		
		ConselTabfin ct=new ConselTabfin(getApFull());
		ConselTabfinCR CR=new ConselTabfinCR();
		fillObject(req,CR);
				
		req.setAttribute("list", ct.findByCR(CR, 0, 0));
		req.setAttribute("CR", CR);
		req.setAttribute("nf3", getNf3());
		setJspPageRelative(
				"tabfin"+CR.getFlgTipo()+getAct(req)+".jsp"
			,req);
		
		callJsp(req,res);
		
		
	}
	
}
