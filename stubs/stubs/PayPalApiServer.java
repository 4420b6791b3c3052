/*
 * STAND-IN for PayPal's REST API, which can't be had here; stubs-web.xml maps it under
 * /stub/paypal/ so that `mvn jetty:run` starts it. It issues a token (POST /v1/oauth2/token),
 * creates an order (POST /v2/checkout/orders: a new id each time, status CREATED, the amount it
 * was sent), returns an order by id (GET /v2/checkout/orders/{id}) and captures one
 * (POST /v2/checkout/orders/{id}/capture: status COMPLETED), keeping the orders it made.
 */
package stubs;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class PayPalApiServer extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String ORDERS = "/v2/checkout/orders";

	private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
		String path = req.getPathInfo() == null ? "" : req.getPathInfo();
		if (path.equals("/v1/oauth2/token")) {
			send(res, 200, new JSONObject().put("access_token", UUID.randomUUID().toString())
					.put("token_type", "Bearer").put("expires_in", 32400));
		} else if (path.equals(ORDERS)) {
			JSONObject body = new JSONObject(IOUtils.toString(req.getReader()));
			JSONObject order = new JSONObject().put("id", newOrderId()).put("status", "CREATED")
					.put("intent", body.optString("intent")).put("purchase_units", body.getJSONArray("purchase_units"));
			orders.put(order.getString("id"), order);
			send(res, 201, order);
		} else if (path.startsWith(ORDERS + "/") && path.endsWith("/capture")) {
			JSONObject order = orders.get(path.substring(ORDERS.length() + 1, path.length() - "/capture".length()));
			if (order == null) {
				send(res, 404, new JSONObject().put("name", "RESOURCE_NOT_FOUND"));
			} else {
				send(res, 201, order.put("status", "COMPLETED"));
			}
		} else {
			send(res, 404, new JSONObject().put("name", "NOT_FOUND"));
		}
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
		String path = req.getPathInfo() == null ? "" : req.getPathInfo();
		JSONObject order = path.startsWith(ORDERS + "/") ? orders.get(path.substring(ORDERS.length() + 1)) : null;
		if (order == null) {
			send(res, 404, new JSONObject().put("name", "RESOURCE_NOT_FOUND"));
		} else {
			send(res, 200, order);
		}
	}

	private static String newOrderId() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 17).toUpperCase();
	}

	private static void send(HttpServletResponse res, int status, JSONObject json) throws IOException {
		res.setStatus(status);
		res.setContentType("application/json");
		res.getWriter().print(json.toString());
	}
}
