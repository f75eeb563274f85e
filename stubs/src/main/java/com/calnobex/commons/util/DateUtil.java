package com.calnobex.commons.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/** Stand-in for the maker's framework: day arithmetic on dates. */
public final class DateUtil {
	private DateUtil() {
	}

	/** Midnight (default time zone) of the day of the date. */
	public static Date getStartDay(Date date) {
		return startOf(date, ZoneId.systemDefault());
	}

	/** Midnight UTC of the UTC day of the date. */
	public static Date getUtcStartDay(Date date) {
		return startOf(date, ZoneOffset.UTC);
	}

	private static Date startOf(Date date, ZoneId zone) {
		return Date.from(date.toInstant().atZone(zone).toLocalDate().atStartOfDay(zone).toInstant());
	}

	/** Whether the date lies within from..to, both ends included. */
	public static boolean between(Date date, Date from, Date to) {
		return !date.before(from) && !date.after(to);
	}

	/** The start of the day the given number of days before today. */
	public static Date minusDays(int days) {
		return Date.from(LocalDate.now().minusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/** Whole days from the date until today. */
	public static long daysAfter(Date date) {
		return ChronoUnit.DAYS.between(toLocalDate(date), LocalDate.now());
	}

	public static LocalDate toLocalDate(Date date) {
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}
}
