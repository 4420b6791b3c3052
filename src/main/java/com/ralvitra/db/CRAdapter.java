package com.ralvitra.db;

/**
 * Base of the criteria beans that the find methods read.
 */
public class CRAdapter {

	protected ApplParmFull ap;

	public CRAdapter() {
	}

	public CRAdapter(ApplParmFull ap) {
		this.ap = ap;
	}
}
