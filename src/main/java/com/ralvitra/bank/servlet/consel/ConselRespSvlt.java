/*
 * Turns the remote site's callback parameters into a ConselResp. It picks the OK or KO page from
 * the state field, then runs the subclass hook. Finally it stores the bean for the JSP and
 * forwards to the chosen page.
 */
package com.ralvitra.bank.servlet.consel;

import com.ralvitra.bank.consel.ConselResp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ConselRespSvlt extends ConselSvlt {
	
	@Override
	protected void processRequest(HttpServletRequest req,HttpServletResponse res) {
		try {
			manageResponse(req,res);
		} catch (Exception e) {	
			handleDebug(e);
		}
	}
	
	protected void manageResponse(HttpServletRequest req,HttpServletResponse res) {
		try {

			ConselResp conselResp = new ConselResp(getApFull());
			fillObject(req, conselResp);
		
			// The match ignores case, so "ok" or "Ww" go to the OK page. Every other state,
			// including an empty one, goes to the KO page.
			if (conselResp.getStato().toLowerCase().equals("OK".toLowerCase())||
				conselResp.getStato().toLowerCase().equals("WW".toLowerCase())) {
					setJspPageRelative(getJspOkPage(req, res),req);
			}else {
				 setJspPageRelative(getJspKoPage(req, res),req);
			}	
							
			// The hook runs after the page is chosen, so it can still change the target through
			// setJspPageRelative.
			manageConselResponse(req, conselResp);
			req.setAttribute(BEAN_CONSEL_RESP, conselResp);	
			callJsp(req,res);
			
		} catch (Exception e) {	
			handleDebug(e);
		}
	}
	
	protected abstract void manageConselResponse(HttpServletRequest req,ConselResp conselResp);

}
