package com.calnobex.commons.io.searchengine.keyword.collectors;

/** Stand-in for the maker's framework: the known keyword data sources. */
public final class KeywordCollectorList {
	public static final KeywordCollectorType NONE = KeywordCollectorType.NONE;
	public static final KeywordCollectorType OVERTURE = KeywordCollectorType.OVERTURE;
	public static final KeywordCollectorType GOOGLE_ADWORDS_KEYWORD_TOOL = KeywordCollectorType.GOOGLE_ADWORDS_KEYWORD_TOOL;
	public static final KeywordCollectorType GOOGLE_ADWORDS_EXTERNAL_KEYWORD_TOOL = KeywordCollectorType.GOOGLE_ADWORDS_EXTERNAL_KEYWORD_TOOL;

	private KeywordCollectorList() {
	}
}
