package com.calnobex.commons.gui.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** Stand-in for the maker's framework: the date formats the tables show dates in. */
public final class DateFormatGetter {
	public static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM);
	public static final DateFormat SHORT_WEEKDAY_FORMAT = new SimpleDateFormat("EEE");

	private DateFormatGetter() {
	}
}
