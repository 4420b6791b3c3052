/*
 * STAND-IN for the GestPay crypt client, whose crypting is done by the bank's server; neither can
 * be had here. Encrypt turns the fields that are set into one reversible string (each
 * "name=value", URL-encoded, joined by "&", then Base64 URL-safe without padding); Decrypt reads
 * every field back from such a string, the result fields too.
 */
package com.ralvitra.bank.sella;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class GestPayCrypt {

	private final Map<String, String> fields = new LinkedHashMap<>();
	private String encryptedString;

	private String get(String name) {
		return fields.getOrDefault(name, "");
	}

	private void set(String name, String value) {
		fields.put(name, value);
	}

	public String getShopLogin() { return get("shopLogin"); }
	public void setShopLogin(String value) { set("shopLogin", value); }
	public String getCurrency() { return get("currency"); }
	public void setCurrency(String value) { set("currency", value); }
	public String getAmount() { return get("amount"); }
	public void setAmount(String value) { set("amount", value); }
	public String getShopTransactionID() { return get("shopTransactionID"); }
	public void setShopTransactionID(String value) { set("shopTransactionID", value); }
	public String getBuyerName() { return get("buyerName"); }
	public void setBuyerName(String value) { set("buyerName", value); }
	public String getBuyerEmail() { return get("buyerEmail"); }
	public void setBuyerEmail(String value) { set("buyerEmail", value); }
	public void setLanguage(String value) { set("language", value); }
	public String getCustomInfo() { return get("customInfo"); }
	public void setCustomInfo(String value) { set("customInfo", value); }
	public String getErrorCode() { return get("errorCode"); }
	public String getErrorDescription() { return get("errorDescription"); }
	public String getTransactionResult() { return get("transactionResult"); }
	public String getAuthorizationCode() { return get("authorizationCode"); }
	public String getBankTransactionID() { return get("bankTransactionID"); }
	public String getAlertCode() { return get("alertCode"); }
	public String getAlertDescription() { return get("alertDescription"); }

	public String getEncryptedString() {
		return (encryptedString == null ? "" : encryptedString);
	}

	public void setEncryptedString(String encryptedString) {
		this.encryptedString = encryptedString;
	}

	public void Encrypt() {
		for (String required : new String[] { "shopLogin", "currency", "amount", "shopTransactionID" }) {
			if (get(required).isEmpty()) {
				set("errorCode", "1");
				set("errorDescription", required + " missing");
				return;
			}
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=')
					.append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
		}
		encryptedString = Base64.getUrlEncoder().withoutPadding().encodeToString(text.toString().getBytes(StandardCharsets.UTF_8));
		set("errorCode", "0");
	}

	public void Decrypt() {
		String shopLogin = getShopLogin();
		fields.clear();
		set("shopLogin", shopLogin);
		try {
			String text = new String(Base64.getUrlDecoder().decode(getEncryptedString()), StandardCharsets.UTF_8);
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					set(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		} catch (IllegalArgumentException e) {
			set("errorCode", "2");
			set("errorDescription", "string not decryptable");
		}
	}
}
