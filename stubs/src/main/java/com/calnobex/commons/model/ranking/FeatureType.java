package com.calnobex.commons.model.ranking;

/** Stand-in for the maker's framework: which result features a ranking index query counts. */
public enum FeatureType {
	ORGANIC, ALL;

	/** Whether results of this feature have a rank (only organic ones do). */
	public boolean isRanked() {
		return this == ORGANIC;
	}
}
