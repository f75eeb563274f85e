package com.calnobex.ranktracker.report.data.widget;

/** A value and its change since the compared check; values sort by the value. */
public record ValueDifference(int value, int difference) implements Comparable<ValueDifference> {
	@Override
	public int compareTo(ValueDifference other) {
		return Integer.compare(value, other.value);
	}
}
