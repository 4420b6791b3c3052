/*
 * Carries what PayPalOrder needs: the client id and secret, the choice of environment and the
 * order's amount, currency and return and cancel addresses. It also holds a PayPal order id. The
 * amount stays a string, so PayPal's value field receives it unchanged, e.g. "10.00". All text
 * getters give "" for unset fields.
 */
package com.ralvitra.bank.paypalcheckout;

/**
 * A PayPal Checkout order: the application's credentials, the environment and the order's amount and addresses.
 */
public class PayPalReq {

	private String paypalClientId;
	private String paypalClientSecret;
	/**
	 * Starts false, so unless the setter is called PayPalOrder picks the live environment, or
	 * apiUrl when that is set.
	 */
	private boolean useSandbox;
	/**
	 * PayPalOrder neither reads nor sets this id.
	 */
	private String paypalOrderId;
	private String amount;
	private String currency;
	private String returnUrl;
	private String cancelUrl;
	/**
	 * PayPalOrder checks this first with isEmpty; an unset value reads as "", so unset and empty
	 * both fall back to sandbox or live.
	 */
	private String apiUrl;

	public String getPaypalClientId() {
		return (paypalClientId == null ? "" : paypalClientId);
	}

	public void setPaypalClientId(String paypalClientId) {
		this.paypalClientId = paypalClientId;
	}

	public String getPaypalClientSecret() {
		return (paypalClientSecret == null ? "" : paypalClientSecret);
	}

	public void setPaypalClientSecret(String paypalClientSecret) {
		this.paypalClientSecret = paypalClientSecret;
	}

	public boolean getUseSandbox() {
		return useSandbox;
	}

	public void setUseSandbox(boolean useSandbox) {
		this.useSandbox = useSandbox;
	}

	public String getPaypalOrderId() {
		return (paypalOrderId == null ? "" : paypalOrderId);
	}

	public void setPaypalOrderId(String paypalOrderId) {
		this.paypalOrderId = paypalOrderId;
	}

	public String getAmount() {
		return (amount == null ? "" : amount);
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return (currency == null ? "" : currency);
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getReturnUrl() {
		return (returnUrl == null ? "" : returnUrl);
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getCancelUrl() {
		return (cancelUrl == null ? "" : cancelUrl);
	}

	public void setCancelUrl(String cancelUrl) {
		this.cancelUrl = cancelUrl;
	}

	public String getApiUrl() {
		// When set, the same address is passed to PayPalEnvironment twice, as both its API address
		// and its web address.
		return (apiUrl == null ? "" : apiUrl);
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}
}
