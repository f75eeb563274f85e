package com.calnobex.commons.suggesters.keyword.api.data;

import com.calnobex.commons.util.UnicodeURL;

/** Stand-in for the maker's framework: a keyword from Search Console with its metrics (no account can be connected here). */
public abstract class GoogleSearchConsoleSuggestedKeyword extends SuggestedKeyword {
	protected GoogleSearchConsoleSuggestedKeyword(String keyword) {
		super(keyword);
	}

	public abstract int getClicks();

	public abstract int getImpressions();

	public abstract double getCtr();

	public abstract double getAvgRank();

	public abstract UnicodeURL getRelevantPage();
}
