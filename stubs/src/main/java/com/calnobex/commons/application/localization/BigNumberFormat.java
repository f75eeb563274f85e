package com.calnobex.commons.application.localization;

import java.text.NumberFormat;

/** Stand-in for the maker's framework: a whole number with the locale's digit grouping, e.g. 1,234,567. */
public class BigNumberFormat {
	public static String format(long value) {
		return NumberFormat.getIntegerInstance().format(value);
	}
}
