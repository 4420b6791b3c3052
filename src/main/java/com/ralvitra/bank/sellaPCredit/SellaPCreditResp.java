package com.ralvitra.bank.sellaPCredit;

import com.ralvitra.bank._BankAdapter;
import com.ralvitra.db.ApplParmFull;

/**
 * The answer of Sella Personal Credit to a financing request: its state (OK, WW or KO).
 */
public class SellaPCreditResp extends _BankAdapter {

	private String stato;

	public SellaPCreditResp(ApplParmFull apFull) {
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
