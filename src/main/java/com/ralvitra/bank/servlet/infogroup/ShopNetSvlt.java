package com.ralvitra.bank.servlet.infogroup;

import com.ralvitra.bank.infogroup.ShopnetResp;
import com.ralvitra.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class provides some usefull methods for Infogroup shopnet management
 * 
 *
 */
public abstract class ShopNetSvlt extends AcServlet {

	//*******************************************************************
	//*** Constants 
	//*******************************************************************
	
	protected static final String BEAN_SHOPNETRES = "shopnetResp";
	
	//******************************************************************
	//*** Abstract methods
	//******************************************************************
	/**
	 * Fill the idOrdine from Shopnet response object 
	 * 
	 * @param req
	 * @param res
	 * @param snRes Shopnet response object to get fields
	 */
	protected abstract void fillIdOrdineByShopnetRes(HttpServletRequest req,HttpServletResponse res,ShopnetResp snRes);

	/**
	 * Record the order on an OK response from payment gateway
	 * 
	 * @param req
	 * @param res
	 * @param snRes Shopnet response object to get fields
	 */
	
	protected abstract void recordOrder(HttpServletRequest req,HttpServletResponse res,ShopnetResp snRes);
	
	/**
	 * Update order on a KO response from payment gateway
	 * 
	 * @param req
	 * @param res
	 * @param snRes Shopnet response object to get fields
	 */
	protected abstract void payKoUpdateOrder(HttpServletRequest req,HttpServletResponse res,ShopnetResp snRes);

	//******************************************************************
	//*** Protected methods
	//******************************************************************
	/**
	 * get the response from the payment gateway
	 * 
	 * @param req
	 * @param res
	 */
	protected void getResponse(HttpServletRequest req,HttpServletResponse res) {

		try{

			ShopnetResp snRes = new ShopnetResp();

			fillObject(req, snRes);
			
			// Get order id
			fillIdOrdineByShopnetRes(req, res,snRes);
			
			if (snRes.getStato()==2L) {
				setJspPageRelative(getJspOkPage(req,res),req);
				recordOrder(req, res, snRes);
			} else {
				sendMessage(req,"Errore! Transazione annullata.");
				payKoUpdateOrder(req, res, snRes);
				setJspPageRelative(getJspKoPage(req,res),req);
			}
			
			req.setAttribute(BEAN_SHOPNETRES, snRes);
			preparePaymenResPage(req,res,snRes);
			
			callJsp(req,res);
			
		} catch(Exception ee) {
			setJspPageRelative(getJspErrorPage(req,res),req);
			String temp = "ERRORE!!Shopnet! Risposta non valida: ";
			sendMessage(req,temp);
			handleDebug(temp, 2);
			preparePaymenResPage(req,res,null);
			callJsp(req,res);
		}
	}

	/**
	 * Override if you want to insert some objects in the payment jsp result page
	 * 
	 * @param req
	 * @param res
	 * @param snRes
	 */
	protected void preparePaymenResPage(HttpServletRequest req,HttpServletResponse res,ShopnetResp snRes) {
		//override if you want to insert more variables in payment jsp result page
	}
	
	protected final void callJsp(HttpServletRequest req, HttpServletResponse res) {
		if (getJspPage(req).isEmpty()) setJspPageRelative(getJspOkPage(req, res),req);
		try {
			RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspPage(req));
			rd.forward(req, res);
		}catch (Exception e){
			handleDebug(e);
		}
	}
	
	
	protected String getJspErrorPage(HttpServletRequest req,HttpServletResponse res) {
		String temp = getParm("PAY_KO").getTesto();
		if (temp.isEmpty())	return getJspKoPage(req, res);
		return temp;
	}
	
	protected String getJspOkPage(HttpServletRequest req,HttpServletResponse res) {
		String temp = getParm("PAY_OK").getTesto();
		if (temp.isEmpty()) return "payRes.jsp";
		return temp;
	}
	
	protected String getJspKoPage(HttpServletRequest req,HttpServletResponse res) {
		String temp = getParm("PAY_KO").getTesto();
		if (temp.isEmpty()) return "payRes.jsp";
		return temp;
	}
	
	@Override
	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		try {

			getResponse(req,res);

		} catch (Exception e) {	
			handleDebug(e);
		}

	}
	
	@Override
	protected boolean isSecureServlet(HttpServletRequest req) {
		return false;
	}

}
