/*
 * Holds a PostEcommerce answer. Its text fields (the result, the payment, track and transaction
 * ids and the four error fields) read as "" when unset. id_ordine is a primitive long that reads 0
 * when unset. ExamplePeResponseSvlt records orders by id_ordine, and ExamplePrepareOutPeSvlt logs
 * it together with the result.
 */
package com.ralvitra.bank.poste;

/**
 * The answer of PostEcommerce to a payment: its result, the payment and the order.
 */
public class PeResp {

	private String result;
	private String paymentid;
	private String trackid;
	private String tranid;
	/**
	 * The error is split into four separate fields (error, text, code and service), each read as
	 * "" when unset, so a caller can test one without the others.
	 */
	private String error;
	private String errorText;
	private String errorCode;
	private String errorService;
	/**
	 * Unlike the text trackid, the order id is numeric; 0 means either never set or set to 0.
	 */
	private long id_ordine;

	public String getResult() {
		return (result == null ? "" : result);
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getPaymentid() {
		return (paymentid == null ? "" : paymentid);
	}

	public void setPaymentid(String paymentid) {
		this.paymentid = paymentid;
	}

	public String getTrackid() {
		return (trackid == null ? "" : trackid);
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public String getTranid() {
		return (tranid == null ? "" : tranid);
	}

	public void setTranid(String tranid) {
		this.tranid = tranid;
	}

	public String getError() {
		return (error == null ? "" : error);
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getErrorText() {
		return (errorText == null ? "" : errorText);
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public String getErrorCode() {
		return (errorCode == null ? "" : errorCode);
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorService() {
		return (errorService == null ? "" : errorService);
	}

	public void setErrorService(String errorService) {
		this.errorService = errorService;
	}

	public long getId_ordine() {
		return id_ordine;
	}

	public void setId_ordine(long id_ordine) {
		this.id_ordine = id_ordine;
	}
}
