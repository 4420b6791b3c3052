/*
 * Supplies the PayPal Checkout servlet's hooks. It builds the order request from the amount
 * parameter alone, logs the PayPal order id with amount and currency, and records the order
 * through ExampleShop under the id read from the JSON.
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.paypalcheckout.PayPalReq;
import com.ralvitra.bank.servlet.paypalcheckout.PaypalCheckoutSvlt;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ExamplePaypalCheckoutSvlt extends PaypalCheckoutSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected PayPalReq getPayPalReq(HttpServletRequest req, HttpServletResponse res) {
		PayPalReq pReq = new PayPalReq();
		// Only the amount is set here; currency, credentials and addresses stay unset, and
		// PayPalReq's getters read them as "".
		pReq.setAmount(getRequestParameter(req, "amount"));
		return pReq;
	}

	@Override
	protected void updatePaypalOrderId(HttpServletRequest req, PayPalReq pReq) {
		System.out.println("EXAMPLE PAYPAL: order created " + pReq.getPaypalOrderId() + " for " + pReq.getAmount() + " " + pReq.getCurrency());
	}

	@Override
	protected void recordOrder(HttpServletRequest req, HttpServletResponse res, JSONObject jso) {
		// org.json's getString throws a JSONException when the object has no "id" key.
		ExampleShop.recordOrder(req, "PAYPAL", jso.getString("id"));
	}
}
