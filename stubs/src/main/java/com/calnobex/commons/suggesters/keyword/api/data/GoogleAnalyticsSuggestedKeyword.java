package com.calnobex.commons.suggesters.keyword.api.data;

/** Stand-in for the maker's framework: a keyword from Google Analytics with the visits it brought (no account can be connected here). */
public abstract class GoogleAnalyticsSuggestedKeyword extends SuggestedKeyword {
	protected GoogleAnalyticsSuggestedKeyword(String keyword) {
		super(keyword);
	}

	public abstract int getVisits();
}
