/*
 * Builds a credit request bean from the incoming request parameters and lets the subclass add its
 * own data. When the SELLA_P_CREDIT_TEST parameter is true, it overwrites the tax code, name and
 * birth date with fixed demo values. It then forwards to the request JSP with the bean stored as a
 * request attribute. processRequest only delegates to sendRequest, and any exception goes to
 * handleDebug with nothing forwarded.
 */
package com.ralvitra.bank.servlet.sellaPCredit;

import com.ralvitra.bank.sellaPCredit.SellaPCreditReq;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SellaPCreditReqSvlt extends SellaPCreditlSvlt {
		
	protected void sendRequest(HttpServletRequest req,HttpServletResponse res) {
		
		try {

			SellaPCreditReq conselReq=new SellaPCreditReq(getApFull());
			
			fillObject(req,conselReq);
			// The tabfin parameter sets the financial table only when it is non-empty, so an empty
			// value leaves the bean's table unchanged.
			if (!getRequestParameter(req,"tabfin").isEmpty())
				conselReq.setTabellaFinanziaria(getRequestParameter(req,"tabfin"));
			caricaSellaPCreditRequest(req,conselReq);
			
			if (getParm("SELLA_P_CREDIT_TEST").isTrue()) 
				caricaDemoRequest(req,conselReq);
			
			req.setAttribute(BEAN_SELLA_P_CREDIT_REQ,conselReq);
			
			RequestDispatcher rd=getServletContext().getRequestDispatcher(SELLA_P_CREDIT_REQ_JSP);
			rd.forward(req, res);
						
		} catch (Exception e) {
			handleDebug(e);
		}
		
		
	}
	
	protected void processRequest(HttpServletRequest req,HttpServletResponse res) {
		try {
			sendRequest(req, res);
		} catch (Exception e) {
			handleDebug(e);
		}
	}

	protected abstract void caricaSellaPCreditRequest(HttpServletRequest req,SellaPCreditReq conselReq);
	
	private void caricaDemoRequest(HttpServletRequest req, SellaPCreditReq conselReq) {
		
		conselReq.setCodiceFiscale("CLMCST80A01D969I");
		conselReq.setCognome("COLOMBO");
		conselReq.setNome("CRISTOFORO");
		conselReq.setData_nascita("01/01/1980");
		
	}

	
}
