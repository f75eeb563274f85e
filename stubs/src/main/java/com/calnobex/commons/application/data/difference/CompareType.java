package com.calnobex.commons.application.data.difference;

/** Stand-in for the maker's framework: what a measurement is compared against. */
public enum CompareType {
	CURRENT_MEASUREMENT, PREVIOUS_MEASUREMENT, FIRST, CUSTOM_DATE, ONE_MONTH, THREE_MONTHS, SIX_MONTHS, ONE_YEAR, TWO_YEARS, THREE_YEARS
}
