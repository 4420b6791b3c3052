/*
 * Handles the credit service's reply by filling a response bean from request parameters. It picks
 * the OK page when the status equals OK or WW, ignoring case, and the KO page otherwise. The
 * subclass then processes the bean, which is stored as a request attribute before callJsp
 * forwards. Exceptions, including a null status failing in toLowerCase, go to handleDebug.
 */
package com.ralvitra.bank.servlet.sellaPCredit;

import com.ralvitra.bank.sellaPCredit.SellaPCreditResp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SellaPCreditRespSvlt extends SellaPCreditlSvlt {
		
	public SellaPCreditRespSvlt() {
		
	}
	
	protected void processRequest(HttpServletRequest req,HttpServletResponse res) {
		
		try {
		
			manageResponse(req,res);
			
		} catch (Exception e) {
			handleDebug(e);
		}
		
	}
	
	protected void manageResponse(HttpServletRequest req,HttpServletResponse res) {

		try {
		
			SellaPCreditResp conselResp=new SellaPCreditResp(getApFull());
			fillObject(req,conselResp);
			
			if (conselResp.getStato().toLowerCase().equals("OK".toLowerCase()) ||
				conselResp.getStato().toLowerCase().equals("WW".toLowerCase()))
				setJspPageRelative(getJspOkPage(req,res),req);
			else 
				setJspPageRelative(getJspKoPage(req,res),req);
				
			manageSellaPCreditResponse(req,conselResp);
			
			req.setAttribute(BEAN_SELLA_P_CREDIT_RESP,conselResp);
			
			
			callJsp(req,res);
			
		} catch (Exception e) {
			handleDebug(e);
		}
		
	}
	
	
	protected abstract void manageSellaPCreditResponse(HttpServletRequest req,SellaPCreditResp conselResp);
	
	
}
