/*
 * Handles a Consel answer only by logging its state to standard output and stores nothing; an
 * unset state prints as an empty string.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.consel.ConselResp;
import com.ralvitra.bank.servlet.consel.ConselRespSvlt;

import javax.servlet.http.HttpServletRequest;

public class ExampleConselRespSvlt extends ConselRespSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected void manageConselResponse(HttpServletRequest req, ConselResp conselResp) {
		System.out.println("EXAMPLE CONSEL: response " + conselResp.getStato());
	}
}
