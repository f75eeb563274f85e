package com.calnobex.commons.io.searchengine.keyword.collectors.data;

/** Stand-in for the maker's framework: where a keyword's competition figure comes from. */
public enum CompetitionType {
	GOOGLE_ADWORDS, SEARCH_ENGINES
}
