package com.calnobex.ranktracker.data.serp;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;

/** A SERP feature the site doesn't rank in: its kind and URL; a search URL is the result page itself. */
public class NoRankedFeatureUrl {
	private final SearchResultType searchResultType;
	private final UnicodeURL featureUrl;
	private final boolean searchUrl;

	public NoRankedFeatureUrl(SearchResultType searchResultType, UnicodeURL featureUrl, boolean searchUrl) {
		this.searchResultType = searchResultType;
		this.featureUrl = featureUrl;
		this.searchUrl = searchUrl;
	}

	public SearchResultType getSearchResultType() {
		return searchResultType;
	}

	public UnicodeURL getFeatureUrl() {
		return featureUrl;
	}

	public boolean isSearchUrl() {
		return searchUrl;
	}
}
