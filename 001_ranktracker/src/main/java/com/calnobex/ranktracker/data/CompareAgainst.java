/*
 * Wraps a CompareType to say what current rankings are compared against. Equality requires the
 * exact same class and the same type, and the hash is the type's. getStringKey only delegates to
 * CompareTypeDescription.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.difference.CompareType;
import com.calnobex.ranktracker.data.api.ICompareAgainst;

/**
 * What current rankings are compared against. Every instance is a
 * {@link com.calnobex.ranktracker.data.util.CompareAgainst}, so values fit both generations of callers.
 */
public abstract class CompareAgainst implements ICompareAgainst, java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public static final CompareAgainst PREVIOUS_MEASUREMENT = new com.calnobex.ranktracker.data.util.CompareAgainst(CompareType.PREVIOUS_MEASUREMENT);

	private final CompareType compareType;

	protected CompareAgainst(CompareType compareType) {
		this.compareType = compareType;
	}

	public static com.calnobex.ranktracker.util.RankTrackerStringKey getStringKey(CompareType compareType) {
		return CompareTypeDescription.getStringKey(compareType);
	}

	@Override
	public CompareType getCompareType() {
		return compareType;
	}

	@Override
	public boolean equals(Object o) {
		// Comparing classes means two instances of different subclasses are never equal, even with
		// the same compare type. The type is compared with ==, which is correct for enum
		// constants.
		return o != null && o.getClass() == getClass() && ((CompareAgainst) o).compareType == compareType;
	}

	@Override
	public int hashCode() {
		return compareType.hashCode();
	}
}
