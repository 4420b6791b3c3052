package com.ralvitra.bank.example;

import javax.servlet.http.HttpServletRequest;

/**
 * The shop's part of the examples: an order is recorded by logging it and putting it in the
 * request, as "ordine", for the result page.
 */
public final class ExampleShop {

	public static final String ATTR_ORDINE = "ordine";

	private ExampleShop() {
	}

	public static void recordOrder(HttpServletRequest req, String gateway, Object order) {
		System.out.println("EXAMPLE " + gateway + ": order recorded " + order);
		req.setAttribute(ATTR_ORDINE, order);
	}
}
