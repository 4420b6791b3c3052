package com.ralvitra.bank;

import com.ralvitra.common.Parm;
import com.ralvitra.db.ApplParmFull;

/**
 * Base of the gateway beans: reads the application's settings through the ApplParmFull it is
 * given; without one, every setting is empty.
 */
public class _BankAdapter {

	private ApplParmFull ap;

	public void setAp(ApplParmFull ap) {
		this.ap = ap;
	}

	public Parm getParm(String codice) {
		Parm parm = new Parm(ap);
		parm.findByCodice(codice);
		return parm;
	}
}
