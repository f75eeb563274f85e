package com.calnobex.commons.searchengine.api.data;

import com.calnobex.commons.util.UnicodeURL;

/** Stand-in for the maker's framework: one block of a result page, its URLs and its kind (null: organic). */
public class SearchResult {
	private final UnicodeURL[] urls;
	private final SearchResultType searchResultType;

	public SearchResult(UnicodeURL[] urls, SearchResultType searchResultType) {
		this.urls = urls;
		this.searchResultType = searchResultType;
	}

	public UnicodeURL[] getUrls() {
		return urls;
	}

	public SearchResultType getSearchResultType() {
		return searchResultType;
	}
}
