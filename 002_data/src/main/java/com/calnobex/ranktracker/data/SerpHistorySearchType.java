/*
 * Pairs a search result type with the URLs found for it; SerpHistoryDay keeps an array of these
 * per day.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public class SerpHistorySearchType implements Serializable {

	private static final long serialVersionUID = 6620410062172251015L;
	private SearchResultType searchResultType;
	private UnicodeURL[] urls;

	/**
	 * Leaves both fields null until the setters are called, hence the nullable URL getter.
	 */
	public SerpHistorySearchType() {
	}

	/**
	 * Keeps the URL array by reference.
	 */
	public SerpHistorySearchType(SearchResultType searchResultType, UnicodeURL[] urls) {
		this.searchResultType = searchResultType;
		this.urls = urls;
	}

	public SearchResultType getSearchResultType() {
		return searchResultType;
	}

	public void setSearchResultType(SearchResultType searchResultType) {
		this.searchResultType = searchResultType;
	}

	@Nullable
	public UnicodeURL[] getUrls() {
		return urls;
	}

	public void setUrls(UnicodeURL[] urls) {
		this.urls = urls;
	}
}
