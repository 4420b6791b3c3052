/*
 * Calls the inherited getResponse directly, without the try/catch that ShopNetSvlt.processRequest
 * adds. Subclasses still supply the three order hooks.
 */
package com.ralvitra.bank.servlet.infogroup;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class GetShopnetResponseSvlt extends ShopNetSvlt {
	


	//******************************************************************
	//*** Override
	//******************************************************************
	@Override
	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		getResponse(req,res);
	}

}
