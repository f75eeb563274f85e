package com.calnobex.commons.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Stand-in for the maker's framework: shared number formats (the _US ones always use US symbols). */
public class FormatUtil {
	public static final DecimalFormat NUMBER_0_0_FORMAT = new DecimalFormat("0.0");
	public static final DecimalFormat NUMBER_0_00_FORMAT = new DecimalFormat("0.00");
	public static final DecimalFormat NUMBER_0_OPTIONAL_ONE_FORMAT = new DecimalFormat("0.#");
	public static final DecimalFormat NUMBER_PERCENT_FORMAT = new DecimalFormat("0.##%");
	public static final DecimalFormat NUMBER_0_0_FORMAT_US = us("0.0");
	public static final DecimalFormat NUMBER_0_00_FORMAT_US = us("0.00");
	public static final DecimalFormat NUMBER_0_000_FORMAT_US = us("0.000");
	public static final DecimalFormat NUMBER_BIG_INT_FORMAT_US = us("#,##0");

	private static DecimalFormat us(String pattern) {
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
	}

	public static String formatValue(long value) {
		return NUMBER_BIG_INT_FORMAT_US.format(value);
	}
}
