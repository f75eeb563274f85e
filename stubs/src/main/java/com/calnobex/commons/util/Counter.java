package com.calnobex.commons.util;

/** Stand-in for the maker's framework: a count that starts at a given value. */
public class Counter {

	private int count;

	public Counter() {
	}

	public Counter(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void increment() {
		count++;
	}
}
