package com.ralvitra.bank.paypalcheckout;

import com.paypal.core.PayPalEnvironment;
import com.paypal.core.PayPalHttpClient;
import com.paypal.http.HttpResponse;
import com.paypal.orders.AmountWithBreakdown;
import com.paypal.orders.ApplicationContext;
import com.paypal.orders.Order;
import com.paypal.orders.OrderRequest;
import com.paypal.orders.OrdersCreateRequest;
import com.paypal.orders.OrdersGetRequest;
import com.paypal.orders.PurchaseUnitRequest;

import java.io.IOException;
import java.util.Collections;

/**
 * The orders of PayPal Checkout, through PayPal's SDK, in the environment that the request asks:
 * sandbox or live, or the address in apiUrl when it is set.
 */
public class PayPalOrder {

	private final PayPalReq pReq;
	private final PayPalHttpClient client;

	public PayPalOrder(PayPalReq pReq) {
		this.pReq = pReq;
		PayPalEnvironment env;
		if (!pReq.getApiUrl().isEmpty()) {
			env = new PayPalEnvironment(pReq.getPaypalClientId(), pReq.getPaypalClientSecret(), pReq.getApiUrl(), pReq.getApiUrl());
		} else if (pReq.getUseSandbox()) {
			env = new PayPalEnvironment.Sandbox(pReq.getPaypalClientId(), pReq.getPaypalClientSecret());
		} else {
			env = new PayPalEnvironment.Live(pReq.getPaypalClientId(), pReq.getPaypalClientSecret());
		}
		client = new PayPalHttpClient(env);
	}

	/**
	 * A new order, to be captured, of the request's amount and currency.
	 */
	public HttpResponse<Order> createOrder(boolean debug) throws IOException {
		OrderRequest orderRequest = new OrderRequest();
		orderRequest.checkoutPaymentIntent("CAPTURE");
		orderRequest.applicationContext(new ApplicationContext().returnUrl(pReq.getReturnUrl()).cancelUrl(pReq.getCancelUrl()));
		orderRequest.purchaseUnits(Collections.singletonList(new PurchaseUnitRequest()
				.amountWithBreakdown(new AmountWithBreakdown().currencyCode(pReq.getCurrency()).value(pReq.getAmount()))));
		OrdersCreateRequest request = new OrdersCreateRequest();
		request.prefer("return=representation");
		request.requestBody(orderRequest);
		HttpResponse<Order> response = client.execute(request);
		if (debug) {
			System.out.println("PAYPAL createOrder: " + response.statusCode() + " " + response.result().id());
		}
		return response;
	}

	/**
	 * The order of that id.
	 */
	public HttpResponse<Order> getOrder(String orderId) throws IOException {
		return client.execute(new OrdersGetRequest(orderId));
	}
}
