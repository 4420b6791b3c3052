package com.ralvitra.bank.setefi;

import java.net.URLEncoder;

/**
 * The hosted initialisation of a MonetaOnline payment: the merchant's id and password, the
 * address that receives the notification and the order's own fields.
 */
public class SetefiReq {

	private String id;
	private String password;
	private String responseurl;
	private String amount;
	private String currency;
	private String language;
	private String trackid;
	private String description;

	public void setId(String id) {
		this.id = id;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setResponseurl(String responseurl) {
		this.responseurl = responseurl;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The form body of the initialisation; "" when it can't be built.
	 */
	public String getRawdata() {
		String[][] fields = { { "id", id }, { "password", password },
				{ "amount", amount }, { "currency", currency }, { "language", language },
				{ "responseurl", responseurl }, { "trackid", trackid }, { "description", description } };
		StringBuilder data = new StringBuilder();
		try {
			for (String[] field : fields) {
				if (field[1] != null) {
					data.append(data.length() == 0 ? "" : "&").append(field[0]).append("=").append(URLEncoder.encode(field[1], "UTF-8"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return data.toString();
	}
}
