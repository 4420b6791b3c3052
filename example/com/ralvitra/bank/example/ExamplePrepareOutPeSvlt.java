/*
 * When the PostEcommerce result page is prepared, it only logs the response's order and result. It
 * neither records the order nor sends a message.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.poste.PeResp;
import com.ralvitra.bank.servlet.poste.PrepareOutPeSvlt;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExamplePrepareOutPeSvlt extends PrepareOutPeSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected void preparePaymenResPage(HttpServletRequest req, HttpServletResponse res, PeResp peResp) {
		// A null response skips the log, since calling getId_ordine on it would throw a
		// NullPointerException.
		if (peResp != null) {
			System.out.println("EXAMPLE POSTECOMMERCE: result page of order " + peResp.getId_ordine() + ": " + peResp.getResult());
		}
	}
}
