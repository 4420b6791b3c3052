/*
 * STAND-IN for the IGFSInit client of the PostEcommerce gateway, which no registry serves and
 * whose server can't be had. execute refuses a request without alias, amount or track id;
 * otherwise it makes the payment id from the request and gives as payment URL the resource path
 * (PE_RESOURCE_PATH) with that id, the README pointing it at this machine.
 */
package it.netsw.apps.igfs.cg.coms.plugins;

public class IGFSInit {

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
	public void setShopUserRef(String shopUserRef) { }
	public void disableCheckSSLCert() { }

	public String getErrorMsg() { return errorMsg; }
	public String getPaymentId() { return paymentId; }
	public String getPaymentURL() { return resourcePath + "?PaymentID=" + paymentId; }

	/**
	 * true with a payment id and URL, or false with the error message.
	 */
	public boolean execute() {
		if (alias.isEmpty() || amt.isEmpty() || trackId.isEmpty()) {
			errorMsg = "alias, amt and trackId are required";
			return false;
		}
		paymentId = Integer.toUnsignedString((alias + "|" + trackId + "|" + amt).hashCode());
		return true;
	}
}
