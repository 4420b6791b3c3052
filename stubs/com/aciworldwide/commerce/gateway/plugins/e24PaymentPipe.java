/*
 * STAND-IN for the e24PaymentPipe client of the PostEcommerce gateway, which no registry serves
 * and whose server can't be had. performPaymentInitialization refuses a request without alias,
 * amount or track id; otherwise it makes the payment id from the request and gives as payment
 * page the resource path (PE_RESOURCE_PATH), which the README points at this machine.
 */
package com.aciworldwide.commerce.gateway.plugins;

public class e24PaymentPipe {

	private String alias = "";
	private String resourcePath = "";
	private String amt = "";
	private String trackId = "";
	private String errorMsg = "";
	private String paymentId = "";

	public void setAlias(String alias) { this.alias = alias; }
	public void setResourcePath(String resourcePath) { this.resourcePath = resourcePath; }
	public void setAction(String action) { }
	public void setCurrency(String currency) { }
	public void setAmt(String amt) { this.amt = amt; }
	public void setLanguage(String language) { }
	public void setResponseURL(String responseURL) { }
	public void setErrorURL(String errorURL) { }
	public void setTrackId(String trackId) { this.trackId = trackId; }

	public String getErrorMsg() { return errorMsg; }
	public String getPaymentId() { return paymentId; }
	public String getPaymentPage() { return resourcePath; }

	/**
	 * 0 with a payment id, or -1 with the error message.
	 */
	public short performPaymentInitialization() {
		if (alias.isEmpty() || amt.isEmpty() || trackId.isEmpty()) {
			errorMsg = "alias, amt and trackId are required";
			return -1;
		}
		paymentId = Integer.toUnsignedString((alias + "|" + trackId + "|" + amt).hashCode());
		return 0;
	}
}
