package com.calnobex.commons.util;

import com.google.common.collect.Ordering;

/** Stand-in for the maker's framework: orderings of strings. */
public final class StringOrdering {
	/** Case-insensitive, nulls last. */
	public static final Ordering<String> NULL_LAST = Ordering.from(String.CASE_INSENSITIVE_ORDER).nullsLast();

	private StringOrdering() {
	}
}
