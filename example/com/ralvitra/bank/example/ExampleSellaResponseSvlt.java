/*
 * Records a Sella payment under its order id through ExampleShop with the label "SELLA". It shows
 * the transaction result and the error description as the page message.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.sella.SellaResp;
import com.ralvitra.bank.servlet.sella.GetSellaResponseSvlt;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExampleSellaResponseSvlt extends GetSellaResponseSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected void recordOrder(HttpServletRequest req, HttpServletResponse res, SellaResp sellaRes) {
		ExampleShop.recordOrder(req, "SELLA", sellaRes.getId_ordine());
	}

	@Override
	protected void preparePaymenResPage(HttpServletRequest req, HttpServletResponse res, SellaResp sellaRes) {
		// Without a response no message is sent; otherwise the result and the error description
		// are joined by one space.
		if (sellaRes != null) {
			sendMessage(req, sellaRes.getMytrxresult() + " " + sellaRes.getMyerrordescription());
		}
	}
}
