package com.calnobex.commons.application.modules.io.collectors;

/** Stand-in for the maker's framework: where a keyword's competition comes from (Google Ads or search engine result counts). */
public enum CompetitionType {
	GOOGLE_ADS, SEARCH_ENGINES;

	/** The older name of GOOGLE_ADS. */
	public static final CompetitionType GOOGLE_ADWORDS = GOOGLE_ADS;
}
