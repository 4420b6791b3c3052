/*
 * Computes keyed and plain digests as lower-case hex. encodeHMAC_256 signs the UTF-8 text with the
 * UTF-8 key, cryptSHA1Plain hashes the text, and both pass the raw bytes through toHex.
 */
package com.ralvitra.reg;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The digests that the gateways' MACs are made of, as lower-case hex.
 */
public class EcDc {

	public static String encodeHMAC_256(String key, String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return toHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String cryptSHA1Plain(String text) throws GeneralSecurityException {
		return toHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// %02x gives two digits per byte, and Formatter prints a negative byte as unsigned, so
			// -1 becomes ff; a 32-byte HMAC gives 64 characters.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
