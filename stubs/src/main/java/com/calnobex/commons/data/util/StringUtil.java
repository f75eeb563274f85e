package com.calnobex.commons.data.util;

/** Stand-in for the maker's framework: string checks of the data layer. */
public final class StringUtil {
	private StringUtil() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
