package com.calnobex.commons.application.modules.widget.core;

import java.text.NumberFormat;

/** Stand-in for the maker's framework: formats the numbers of a report. */
public class DataFormatter {
	public String format(double value, NumberFormat format) {
		synchronized (format) {
			return format.format(value);
		}
	}

	public String format(Number value) {
		return NumberFormat.getIntegerInstance().format(value);
	}

	public String format(double value, int fractionDigits) {
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(fractionDigits);
		return format.format(value);
	}
}
