/*
 * Implements the ShopNet servlet's three hooks. fillIdOrdineByShopnetRes only logs the order id,
 * recordOrder records it through ExampleShop with the label "SHOPNET", and payKoUpdateOrder only
 * logs it as not paid. None of them changes the response.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.infogroup.ShopnetResp;
import com.ralvitra.bank.servlet.infogroup.GetShopnetResponseSvlt;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExampleShopnetResponseSvlt extends GetShopnetResponseSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected void fillIdOrdineByShopnetRes(HttpServletRequest req, HttpServletResponse res, ShopnetResp snRes) {
		// Nothing is filled in here; the id is only logged, and an unset id prints as 0.
		System.out.println("EXAMPLE SHOPNET: response for order " + snRes.getId_ordine());
	}

	@Override
	protected void recordOrder(HttpServletRequest req, HttpServletResponse res, ShopnetResp snRes) {
		ExampleShop.recordOrder(req, "SHOPNET", snRes.getId_ordine());
	}

	@Override
	protected void payKoUpdateOrder(HttpServletRequest req, HttpServletResponse res, ShopnetResp snRes) {
		System.out.println("EXAMPLE SHOPNET: order " + snRes.getId_ordine() + " not paid");
	}
}
