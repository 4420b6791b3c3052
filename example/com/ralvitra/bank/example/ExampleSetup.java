/*
 * At start-up, builds one ApplParmFull from the context's database parameters and passes it in
 * turn to the Sella, Poste and XPay request classes' initApplicationParms. Shutdown does nothing.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.poste2019.PosteReq;
import com.ralvitra.bank.sella.SellaReq;
import com.ralvitra.bank.xpay.XpayReq;
import com.ralvitra.db.ApplParmFull;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * At start-up, writes the PARM rows of the gateways that have them.
 */
public class ExampleSetup implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		// A missing dbUrl falls back to ApplParmFull.DEFAULT_URL, a missing dbUser to "sa" and a
		// missing dbPassword to "".
		ApplParmFull ap = new ApplParmFull(sce.getServletContext());
		SellaReq.initApplicationParms(ap);
		PosteReq.initApplicationParms(ap);
		XpayReq.initApplicationParms(ap);
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}
}
