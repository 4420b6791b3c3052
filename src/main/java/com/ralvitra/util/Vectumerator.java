package com.ralvitra.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A Vector of beans that is also an Enumeration of its own elements.
 */
public class Vectumerator extends Vector<Object> implements Enumeration<Object> {

	private static final long serialVersionUID = 1L;

	private int next = 0;

	public boolean hasMoreElements() {
		return next < size();
	}

	public Object nextElement() {
		return get(next++);
	}
}
