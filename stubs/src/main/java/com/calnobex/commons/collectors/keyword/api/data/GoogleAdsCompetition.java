package com.calnobex.commons.collectors.keyword.api.data;

/** Stand-in for the maker's framework: the Google Ads competition level of a 0..1 competition index. */
public enum GoogleAdsCompetition {
	LOW, MEDIUM, HIGH;

	public static boolean isAdwordsCompetition(Double value) {
		return value != null && value >= 0 && value <= 1;
	}

	/** The lowest competition index of the level. */
	public double getMinRange() {
		return ordinal() / 3d;
	}

	public static GoogleAdsCompetition getAdwordsCompetition(Double value) {
		return value < 1d / 3 ? LOW : value < 2d / 3 ? MEDIUM : HIGH;
	}
}
