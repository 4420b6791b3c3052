package com.ralvitra.db;

/**
 * The outcome of an operation: its status and, when it failed, the message to show.
 */
public class ResParm {

	private boolean status;
	private String errMsg;

	public ResParm(boolean status) {
		this.status = status;
	}

	public ResParm(boolean status, String errMsg) {
		this.status = status;
		this.errMsg = errMsg;
	}

	public boolean getStatus() {
		return status;
	}

	public String getErrMsg() {
		return (errMsg == null ? "" : errMsg);
	}
}
