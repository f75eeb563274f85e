package com.calnobex.commons.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Stand-in for the maker's framework: rounding and percentages. */
public final class MathUtil {
	private MathUtil() {
	}

	/** Rounds half up to the given number of decimal places. */
	public static double round(double value, int places) {
		return Double.isFinite(value) ? BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue() : value;
	}

	/** Rounds up to one decimal place. */
	public static double roundDecimalPlace1Up(double value) {
		return Math.ceil(value * 10) / 10;
	}

	/** The part's share of the total scaled to max; 0 for a zero total. */
	public static double getPercent(double max, double total, double part) {
		return total == 0 ? 0 : part * max / total;
	}

	public static double getPercent(double total, double part) {
		return getPercent(100, total, part);
	}

	/** The part as a percentage (0..100) of the total; 0 for a zero total. */
	public static double getPercent100(double total, double part) {
		return total == 0 ? 0 : part * 100 / total;
	}

	/** The value at the given fraction of the way from {@code from} to {@code to}. */
	public static double getValue(double from, double to, double fraction) {
		return from + (to - from) * fraction;
	}
}
