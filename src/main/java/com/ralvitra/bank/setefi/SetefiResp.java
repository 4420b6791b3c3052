package com.ralvitra.bank.setefi;

/**
 * The notification of a MonetaOnline payment: the payment, its order and its result.
 */
public class SetefiResp {

	private String paymentid;
	private String trackid;
	private String result;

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

	public String getResult() {
		return (result == null ? "" : result);
	}

	public void setResult(String result) {
		this.result = result;
	}
}
