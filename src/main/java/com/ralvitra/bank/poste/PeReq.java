/*
 * Holds the fields of a PostEcommerce payment request as strings, the amount included, with "" for
 * any unset one. getAlias and getAction are views over merchantId and flgTipoPagamentoPe rather
 * than fields of their own. Setting the merchant id or the payment kind therefore changes them
 * too.
 */
package com.ralvitra.bank.poste;

/**
 * A payment request to PostEcommerce: the amount, the order and the gateway's settings.
 */
public class PeReq {

	private String responseURL;
	private String errorURL;
	private String merchantId;
	private String resourcePath;
	private String flgTipoPagamentoPe;
	/**
	 * The amount is text and is returned exactly as set; no number format or decimal separator is
	 * checked here.
	 */
	private String amt;
	private String currency;
	private String language;
	/**
	 * The order reference is text here, while PeResp keeps a separate numeric id_ordine next to
	 * its own trackid.
	 */
	private String trackId;
	private String userName;

	public String getResponseURL() {
		return (responseURL == null ? "" : responseURL);
	}

	public void setResponseURL(String responseURL) {
		this.responseURL = responseURL;
	}

	public String getErrorURL() {
		return (errorURL == null ? "" : errorURL);
	}

	public void setErrorURL(String errorURL) {
		this.errorURL = errorURL;
	}

	public String getMerchantId() {
		return (merchantId == null ? "" : merchantId);
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getResourcePath() {
		return (resourcePath == null ? "" : resourcePath);
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getFlgTipoPagamentoPe() {
		return (flgTipoPagamentoPe == null ? "" : flgTipoPagamentoPe);
	}

	public void setFlgTipoPagamentoPe(String flgTipoPagamentoPe) {
		this.flgTipoPagamentoPe = flgTipoPagamentoPe;
	}

	public String getAmt() {
		return (amt == null ? "" : amt);
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getCurrency() {
		return (currency == null ? "" : currency);
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getLanguage() {
		return (language == null ? "" : language);
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTrackId() {
		return (trackId == null ? "" : trackId);
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getUserName() {
		return (userName == null ? "" : userName);
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The terminal's alias is the merchant id.
	 */
	public String getAlias() {
		// Going through getMerchantId means an unset merchant id gives "" here too.
		return getMerchantId();
	}

	/**
	 * The gateway's action is the kind of payment.
	 */
	public String getAction() {
		// Going through getFlgTipoPagamentoPe means an unset payment kind gives "" here too.
		return getFlgTipoPagamentoPe();
	}
}
