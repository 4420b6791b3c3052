/*
 * Runs the example checkout servlet against a stub of the checkout API that Jetty serves under
 * /paypal. Each test points PARM at the stub and creates an order through the servlet with cmd
 * createOrder. The second test reads the order's details before and after capturing it on the
 * stub. Only the details of a completed order put its id in the request attribute ordine.
 */
package com.ralvitra.bank.example;

import static com.ralvitra.bank.WebApp.call;
import static com.ralvitra.bank.WebApp.parm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.ralvitra.bank.WebApp;

import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.PayPalApiServer;

class PayPalCheckoutTest {

	private static Server server;

	@BeforeAll
	static void start() throws Exception {
		server = WebApp.serve(PayPalApiServer.class, "/paypal");
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@BeforeEach
	void clean() throws Exception {
		WebApp.sql("delete from PARM");
		// PARM is reset before each test, so the servlet calls the stub and uses USD.
		parm("PAYPAL_CHECKOUT_API_URL", WebApp.url(server, "/paypal"));
		parm("PAYPAL_CURRENCY", "USD");
	}

	private static String createOrder() throws Exception {
		// A spy keeps the servlet's initialized state, so verify can check that
		// updatePaypalOrderId got the same id that the response body carries.
		ExamplePaypalCheckoutSvlt servlet = spy((ExamplePaypalCheckoutSvlt) WebApp.servlet("/PayPalCOResp.abl"));
		String orderId = new JSONObject(call(servlet, "", "cmd", "createOrder", "amount", "25.00").body()).getString("orderID");
		verify(servlet).updatePaypalOrderId(any(), argThat(pReq -> pReq.getPaypalOrderId().equals(orderId)));
		return orderId;
	}

	@Test
	void createOrderAnswersTheIdOfTheNewOrder() throws Exception {
		// Only the length of the issued id is checked.
		assertEquals(17, createOrder().length());
	}

	@Test
	void orderDetailsRecordOnlyACompletedOrder() throws Exception {
		String orderId = createOrder();
		// getOrderDetails takes the id from a JSON body, which the mocked request serves through
		// getReader.
		String body = "{\"orderID\":\"" + orderId + "\"}";
		WebApp.Exchange created = call(WebApp.servlet("/PayPalCOResp.abl"), body, "cmd", "getOrderDetails");
		JSONObject order = new JSONObject(created.body());
		assertEquals("CREATED", order.getString("status"));
		JSONObject amount = order.getJSONArray("purchase_units").getJSONObject(0).getJSONObject("amount");
		assertEquals("25.00", amount.getString("value"));
		assertEquals("USD", amount.getString("currency_code"));
		assertNull(created.attributes.get("ordine"));

		// Captures directly on the stub, outside the servlet, to move the order to COMPLETED.
		HttpURLConnection capture = (HttpURLConnection) new URL(WebApp.url(server, "/paypal/v2/checkout/orders/" + orderId + "/capture")).openConnection();
		capture.setRequestMethod("POST");
		assertEquals(201, capture.getResponseCode());

		WebApp.Exchange completed = call(WebApp.servlet("/PayPalCOResp.abl"), body, "cmd", "getOrderDetails");
		assertEquals("COMPLETED", new JSONObject(completed.body()).getString("status"));
		assertEquals(orderId, completed.attributes.get("ordine"));
	}
}
