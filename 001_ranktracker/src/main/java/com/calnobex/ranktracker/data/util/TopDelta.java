/*
 * Change in rank between two checks, measured as places gained. Three reserved values mark
 * keywords that entered, dropped out or were not ranked.
 */
package com.calnobex.ranktracker.data.util;

public class TopDelta implements Comparable<TopDelta> {
	public static final int ENTERED = Integer.MAX_VALUE;
	public static final int DROPPED = -(Integer.MAX_VALUE - 1);
	public static final int NOT_RANKED = -Integer.MAX_VALUE;

	private final int value;

	public TopDelta(int value) {
		this.value = value;
	}

	/** The places gained from the previous position to the current one. */
	public TopDelta(int previousPosition, int position) {
		// Positive means moved up: from 5 to 2 gives 5 - 2 = 3.
		this(previousPosition - position);
	}

	public int getValue() {
		return value;
	}

	public boolean isRanked() {
		return value != ENTERED && value != DROPPED && value != NOT_RANKED;
	}

	@Override
	public int compareTo(TopDelta o) {
		// Orders NOT_RANKED below DROPPED below any ordinary delta, with ENTERED highest.
		return Integer.compare(value, o.value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TopDelta && ((TopDelta) o).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
