package com.calnobex.commons.util;

/** Stand-in for the maker's framework: a pair of ints; its size is {@code to - from}. */
public class IntInterval {
	private final int from;
	private final int to;

	public IntInterval(int from, int to) {
		this.from = from;
		this.to = to;
	}

	public int from() {
		return from;
	}

	public int to() {
		return to;
	}

	public int size() {
		return to - from;
	}
}
