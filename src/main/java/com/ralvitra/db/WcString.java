package com.ralvitra.db;

/**
 * The "where" part of a query, built one condition at a time.
 */
public class WcString {

	private final StringBuilder wc = new StringBuilder();

	public void addWc(String condition) {
		wc.append(wc.length() == 0 ? " where " : " and ").append(condition);
	}

	public String toString() {
		return wc.toString();
	}
}
