package com.calnobex.ranktracker.report.util;

import java.util.Comparator;

/**
 * Orders keyword metrics where a negative value stands for a special one (not checked, failed): the special values
 * come after (HIGHER) or before (LOWER) every real value.
 */
public enum KEIConstantsComparator implements Comparator<Double> {
	HIGHER_SPECIAL_VALUES_COMPARATOR(1), LOWER_SPECIAL_VALUES_COMPARATOR(-1);

	private final int special;

	KEIConstantsComparator(int special) {
		this.special = special;
	}

	@Override
	public int compare(Double d1, Double d2) {
		if ((d1 < 0) != (d2 < 0)) {
			return d1 < 0 ? special : -special;
		}
		return Double.compare(d1, d2);
	}
}
