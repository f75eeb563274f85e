package com.calnobex.commons.suggesters.keyword.api.data;

/** Stand-in for the maker's framework: what a suggestion run reports besides its keywords (nothing for local sources). */
public class KeywordSuggesterSummary {
	public static final KeywordSuggesterSummary EMPTY = new KeywordSuggesterSummary();
}
