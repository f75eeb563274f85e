package com.calnobex.commons.suggesters.keyword.api.data;

/** Stand-in for the maker's framework: a keyword Google Ads suggested (no account can be connected here). */
public abstract class GoogleAdsSuggestedKeyword extends SuggestedKeyword {
	protected GoogleAdsSuggestedKeyword(String keyword) {
		super(keyword);
	}
}
