/*
 * Wraps a whole-number percent change so it can be sorted, compared and used as a key by its value
 * alone; for example, 5 and -3 sort as -3 then 5, and 5 prints as "5%".
 */
package com.calnobex.ranktracker.data;

/** A change of visibility, in percent. */
public class VisibilityDifference implements Comparable<VisibilityDifference> {
	private final int percent;

	public VisibilityDifference(int percent) {
		this.percent = percent;
	}

	public int getPercent() {
		return percent;
	}

	@Override
	public int compareTo(VisibilityDifference o) {
		// Integer.compare avoids the overflow a subtraction would hit with extreme values such as
		// Integer.MIN_VALUE against 1.
		return Integer.compare(percent, o.percent);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VisibilityDifference && ((VisibilityDifference) o).percent == percent;
	}

	@Override
	public int hashCode() {
		return percent;
	}

	@Override
	public String toString() {
		return percent + "%";
	}
}
