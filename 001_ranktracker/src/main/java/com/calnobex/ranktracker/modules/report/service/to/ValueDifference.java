package com.calnobex.ranktracker.modules.report.service.to;

/** A value (-1 = not checked) and its change since the compared check (Integer.MIN_VALUE = none). */
public record ValueDifference(int value, int difference) {
	public int getValue() {
		return value;
	}
}
