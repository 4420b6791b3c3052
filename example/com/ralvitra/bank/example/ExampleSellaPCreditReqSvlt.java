/*
 * Leaves the Sella Personal Credit request as built and only logs the customer's surname and
 * financing table to standard output.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.sellaPCredit.SellaPCreditReq;
import com.ralvitra.bank.servlet.sellaPCredit.SellaPCreditReqSvlt;

import javax.servlet.http.HttpServletRequest;

public class ExampleSellaPCreditReqSvlt extends SellaPCreditReqSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected void caricaSellaPCreditRequest(HttpServletRequest req, SellaPCreditReq conselReq) {
		// The parameter holds a SellaPCreditReq despite its name; unset fields print as "".
		System.out.println("EXAMPLE SELLA P CREDIT: request of " + conselReq.getCognome() + " on " + conselReq.getTabellaFinanziaria());
	}
}
