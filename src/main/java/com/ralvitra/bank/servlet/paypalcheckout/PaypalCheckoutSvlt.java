/*
 * Runs a two-step PayPal checkout through one servlet. The "createOrder" command takes a request
 * bean from the subclass, overlays gateway settings read from application parameters, creates the
 * PayPal order and answers with a small JSON holding its id. Every other command reads that id
 * back from a JSON request body, fetches the order and returns its full JSON. Most parameter
 * getters fall back to a fixed literal when the parameter text is empty. Subclasses supply the
 * bean through getPayPalReq and receive results through the updatePaypalOrderId and recordOrder
 * hooks.
 */
package com.ralvitra.bank.servlet.paypalcheckout;

import com.ralvitra.bank.paypalcheckout.PayPalOrder;
import com.ralvitra.bank.paypalcheckout.PayPalReq;
import com.ralvitra.servlet.AcServlet;
import com.paypal.http.HttpResponse;
import com.paypal.http.serializer.Json;
import com.paypal.orders.Order;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class PaypalCheckoutSvlt extends AcServlet {
	
	private static final long serialVersionUID = 5690568301539954108L;
	
	/************************************************************************ 
	 * 
	 *   Commands
	 * 
	 ************************************************************************/
	public static final String  CMD_CREATE_ORDER                    = "createOrder";
	public static final String  CMD_GET_ORDER_DETAILS               = "getOrderDetails";
	protected static final String  CMD_GET_RES                      = "res";
	protected static final String  BEAN_PAYPALRES                   = "payPalResp";
	private static final boolean debug                                 = false;
	
	@Override
	protected final void callJsp(final HttpServletRequest req, final HttpServletResponse res) {
		
		// Any page set earlier in the request is overwritten with the OK page before the forward.
		setJspPageRelative(getJspOkPage(req, res), req);
		
		try {
			final RequestDispatcher rd = this.getServletContext().getRequestDispatcher(getJspPage(req));
			rd.forward(req, res);
		} catch (final Exception e) {
			handleDebug(e);
		}
	}
	
	private void _createOrder(final HttpServletRequest req, final HttpServletResponse res) {
		// The bean comes from the subclass, and the base getPayPalReq returns null, so the setters
		// below need an override that returns a real instance.
		final PayPalReq pReq = getPayPalReq(req, res);
		pReq.setPaypalClientId(getApplicationClientId());
		pReq.setPaypalClientSecret(getApplicationClienteSecret());
		pReq.setUseSandbox(isUseSandbox(req));
		pReq.setApiUrl(getApiUrl());
		pReq.setCurrency(getCurrency());
		pReq.setReturnUrl(getReturnURL(req, res));
		pReq.setCancelUrl(getCancelURL(req, res));
		try {
			final PayPalOrder ppOrd = new PayPalOrder(pReq);
			final HttpResponse<Order>  respOrd = ppOrd.createOrder(false);
			final String orderId = respOrd.result().id();
			// The key "orderID" matches the one _getPayerDatails reads from the request body.
			final String result = "{\"orderID\":\"" + orderId + "\"}";
			System.out.println(result);
			// The id is stored on the bean before the hook runs, so updatePaypalOrderId sees it,
			// and the reply is sent only after the hook returns.
			pReq.setPaypalOrderId(orderId);
			updatePaypalOrderId(req, pReq);
			sendHtmlMsgResponse(req, res, result);
		} catch (final Exception e) {
			e.printStackTrace();
			// Any exception from order creation, the hook or the reply ends with status 500.
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
	
	private String getJspOkPage(final HttpServletRequest req, final HttpServletResponse res) {
		final String temp = getParm("PAYPAL_OK").getTesto();
		if (temp.isEmpty()) {
			return ("payPalRes.jsp");
		}
		return (temp);
	}
	
	private String getCancelURL(final HttpServletRequest req, final HttpServletResponse res) {
		final String temp = getParm("PAYPAL_CANCELURL").getTesto();
		if (temp.isEmpty()) {
			return ("http://localhost/cc/PayPalCOResp.abl");
		}
		return (temp);
	}
	
	@Override
	protected void processRequest(final HttpServletRequest req, final HttpServletResponse res) {
		try {
			final String cmd = getCmd(req);
			// Any command other than createOrder, including getOrderDetails, takes the
			// order-lookup path.
			if (cmd.equals(CMD_CREATE_ORDER)) {
				_createOrder(req, res);
			} else {
				_getPayerDatails(req, res);
			}
		} catch (final Exception e) {
			handleDebug(e);
		}
	}
	
	@Override
	protected boolean isSecureServlet(final HttpServletRequest req) {
		return (false);
	}
	
	/**
	 * Quando si pubblicano le pagine in produzione per utilizzare non sandbox impostare voce parametri A P_PAYPAL_CHECKOUT_USE_SANDBOX = N
	 * 
	 * @param req
	 * @return
	 */
	private boolean isUseSandbox(final HttpServletRequest req) {
		return (this.getParm("P_PAYPAL_CHECKOUT_USE_SANDBOX").isTrue());
	}
	
	/**
	 * Called only when a fetched order has status COMPLETED; it is empty here, so the base servlet
	 * records nothing.
	 */
	protected void recordOrder(final HttpServletRequest req, final HttpServletResponse res, final JSONObject jso) {
		
	}
	
	private String getApplicationClientId() {
		final String temp = this.getParm("PAYPAL_CHECKOUT_APPLICATION_CLIENT_ID").getTesto();
		// When the parameter text is empty, a fixed literal is used instead; the secret, currency,
		// return URL and cancel URL getters follow the same pattern.
		if (temp.isEmpty()) {
			return ("YOUR_PAYPAL_CLIENT_ID");
		}
		return (temp);
	}
	
	private String getApplicationClienteSecret() {
		final String temp = this.getParm("PAYPAL_CHECKOUT_APPLICATION_CLIENT_SECRET").getTesto();
		if (temp.isEmpty()) {
			return ("YOUR_PAYPAL_CLIENT_SECRET");
		}
		return (temp);
	}
	
	/**
	 * The address of PayPal's REST API; empty: PayPal's own, sandbox or live.
	 */
	private String getApiUrl() {
		return (this.getParm("PAYPAL_CHECKOUT_API_URL").getTesto());
	}
	
	private String getCurrency() {
		final String temp = this.getParm("PAYPAL_CURRENCY").getTesto();
		if (temp.isEmpty()) {
			return ("EUR");
		}
		return (temp);
		
	}
	
	private String getReturnURL(final HttpServletRequest req, final HttpServletResponse res) {
		final String temp = this.getParm("PAYPAL_RETURNURL").getTesto();
		if (temp.isEmpty()) {
			return ("http://localhost/cc/PayPalCOResp.abl");
		}
		return (temp);
	}
	
	private void _getPayerDatails(final HttpServletRequest req, final HttpServletResponse res) {
		
		// Unlike _createOrder, this bean is built here and filled from request parameters, and
		// currency and return or cancel URLs are left unset because only a lookup follows.
		final PayPalReq preq = new PayPalReq();
		
		fillObject(req, preq);
		preq.setPaypalClientId(getApplicationClientId());
		preq.setPaypalClientSecret(getApplicationClienteSecret());
		preq.setUseSandbox(isUseSandbox(req));
		preq.setApiUrl(getApiUrl());
		System.out.println("PAYPALCHECKOUT _getPayerDatails .... ");
		
		try {
			// The body must be JSON with a string "orderID", for example {"orderID":"ABC"}; a
			// missing key or a non-JSON body throws and ends in the 500 branch.
			final String orderIdJson = IOUtils.toString(req.getReader());
			final JSONObject jso = new JSONObject(orderIdJson);
			final String orderId = jso.getString("orderID");
			final PayPalOrder ppOrd = new PayPalOrder(preq);
			
			final HttpResponse<Order> respOrd = ppOrd.getOrder(orderId);
			// The SDK result is serialized with the SDK's own Json serializer and parsed again, so
			// fields such as status can be read by name and the order re-emitted with four-space
			// indentation.
			final JSONObject jsonRespObj = new JSONObject(new Json().serialize(respOrd.result()));
			final String json = jsonRespObj.toString(4);
			final String status = jsonRespObj.getString("status");
			System.out.println("PAYPALCHECKOUT _getPayerDatails status: " + status);
			
			// Any status other than COMPLETED is still returned to the caller but is not recorded.
			if (status.equals("COMPLETED")) {
				recordOrder(req, res, jsonRespObj);
			}
			sendHtmlMsgResponse(req, res, json);
		} catch (final Exception e) {
			e.printStackTrace();
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Override per settare Getter del bean che implementa PayPalReq
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	protected PayPalReq getPayPalReq(final HttpServletRequest req, final HttpServletResponse res) {
		return (null);
	}
	
	/**
	 * Metodo da sovrascrivere per aggiornare ordine con paypalOrderId
	 * 
	 * @param req
	 * @param pReq
	 */
	protected void updatePaypalOrderId(final HttpServletRequest req, final PayPalReq pReq) {
		
	}
}
