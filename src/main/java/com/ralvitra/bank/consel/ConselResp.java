package com.ralvitra.bank.consel;

import com.ralvitra.bank._BankAdapter;
import com.ralvitra.db.ApplParmFull;

/**
 * The answer of Consel to a financing request: its state (OK, WW or KO).
 */
public class ConselResp extends _BankAdapter {

	private String stato;

	public ConselResp(ApplParmFull apFull) {
		super();
		setAp(apFull);
	}

	public String getStato() {
		return (stato == null ? "" : stato);
	}

	public void setStato(String stato) {
		this.stato = stato;
	}
}
