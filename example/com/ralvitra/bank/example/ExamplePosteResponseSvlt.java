/*
 * Puts the text that PosteRes.getEsito gives for the response's ESITO on the Poste result page. It
 * records the order under NUMORD through ExampleShop with the label "POSTE".
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.poste2019.PosteRes;
import com.ralvitra.bank.servlet.poste2019.GetPosteResponseSvlt;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExamplePosteResponseSvlt extends GetPosteResponseSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected void preparePaymenResPage(HttpServletRequest req, HttpServletResponse res, PosteRes posteRes) {
		// With no parsed response, the page gets no message at all.
		if (posteRes != null) {
			sendMessage(req, PosteRes.getEsito(posteRes.getESITO()));
		}
	}

	@Override
	protected void recordOrder(HttpServletRequest req, HttpServletResponse res, PosteRes posteRes) {
		ExampleShop.recordOrder(req, "POSTE", posteRes.getNUMORD());
	}
}
