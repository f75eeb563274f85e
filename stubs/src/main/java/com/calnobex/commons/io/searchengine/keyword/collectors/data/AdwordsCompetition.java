package com.calnobex.commons.io.searchengine.keyword.collectors.data;

import com.calnobex.commons.collectors.keyword.api.data.GoogleAdsCompetition;

/** Stand-in for the maker's framework: the older name of the Google Ads competition levels. */
public final class AdwordsCompetition {
	public static final GoogleAdsCompetition LOW = GoogleAdsCompetition.LOW;

	private AdwordsCompetition() {
	}

	public static boolean isAdwordsCompetition(Double value) {
		return GoogleAdsCompetition.isAdwordsCompetition(value);
	}
}
