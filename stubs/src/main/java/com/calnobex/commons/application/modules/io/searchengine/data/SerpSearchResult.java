package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.searchengine.api.data.SearchResultType;

/**
 * Stand-in for the maker's framework: a kind of block seen on a result page, and whether the tracked site
 * was in it. Equal by kind only, so a set holds one entry per kind.
 */
public class SerpSearchResult {
	private final SearchResultType searchResultType;
	private boolean hasInResult;

	public SerpSearchResult(SearchResultType searchResultType, boolean hasInResult) {
		this.searchResultType = searchResultType;
		this.hasInResult = hasInResult;
	}

	public SearchResultType getSearchResultType() {
		return searchResultType;
	}

	public boolean hasInResult() {
		return hasInResult;
	}

	public void setHasInResult(boolean hasInResult) {
		this.hasInResult = hasInResult;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SerpSearchResult r && searchResultType == r.searchResultType;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(searchResultType);
	}
}
