package com.calnobex.commons.io.searchengine.keyword.suggestors;

/** Stand-in for the maker's framework: the older keyword suggestion sources (the Google Ads ones). */
public final class KeywordSuggestorList {
	public static final KeywordSuggestorType GOOGLE_ADWORDS_SUGGESTOR_TYPE = new KeywordSuggestorType("googleAdwords");
	public static final KeywordSuggestorType GOOGLE_ADWORDS_PAGE_SUGGESTOR_TYPE = new KeywordSuggestorType("googleAdwordsPage");
	private static final KeywordSuggestorList INSTANCE = new KeywordSuggestorList();

	private KeywordSuggestorList() {
	}

	public static KeywordSuggestorList getInstance() {
		return INSTANCE;
	}

	public KeywordSuggestor getKeywordSuggestor(KeywordSuggestorType type) {
		return new AdwordsKeywordSuggestor();
	}
}
