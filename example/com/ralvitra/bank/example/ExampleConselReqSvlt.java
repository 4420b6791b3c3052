/*
 * Fills the Consel request's convention code from the inherited getCodiceConvenzione and logs the
 * request's order and surname to standard output.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.consel.ConselReq;
import com.ralvitra.bank.servlet.consel.ConselReqSvlt;

import javax.servlet.http.HttpServletRequest;

public class ExampleConselReqSvlt extends ConselReqSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected void caricaConselRequest(HttpServletRequest req, ConselReq conselReq) {
		conselReq.setConvenz(getCodiceConvenzione(req));
		// getOrdine and getCognome return "" for unset fields, so this line never prints null for
		// them.
		System.out.println("EXAMPLE CONSEL: request for order " + conselReq.getOrdine() + " of " + conselReq.getCognome());
	}
}
