package com.calnobex.commons.application.modules.widget.util.to;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** Stand-in for the maker's framework: the period a widget graph covers, back from today. */
public enum GraphPeriod {
	ONE_MONTH(1), THREE_MONTHS(3), SIX_MONTHS(6), ONE_YEAR(12), TWO_YEARS(24), THREE_YEARS(36), ALL_TIME(0);

	private final int months;

	GraphPeriod(int months) {
		this.months = months;
	}

	/** The first day of the period (for ALL_TIME, today: callers use the project's start). */
	public Date getDate() {
		return Date.from(LocalDate.now().minusMonths(months).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
