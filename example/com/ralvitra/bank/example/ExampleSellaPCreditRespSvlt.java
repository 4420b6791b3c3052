/*
 * Handles a Sella Personal Credit answer only by logging its state; nothing is stored, and an
 * unset state prints as an empty string.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.sellaPCredit.SellaPCreditResp;
import com.ralvitra.bank.servlet.sellaPCredit.SellaPCreditRespSvlt;

import javax.servlet.http.HttpServletRequest;

public class ExampleSellaPCreditRespSvlt extends SellaPCreditRespSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected void manageSellaPCreditResponse(HttpServletRequest req, SellaPCreditResp conselResp) {
		System.out.println("EXAMPLE SELLA P CREDIT: response " + conselResp.getStato());
	}
}
