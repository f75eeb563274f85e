package com.calnobex.commons.searchengine.impl;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.GoogleSearchParameters;

/** Stand-in for the maker's framework: engine families that custom engines are made from. */
public class SearchEngineListImpl {
	public static final SearchEngineListImpl GOOGLE = new SearchEngineListImpl(SearchEngineList.GOOGLE);
	public static final SearchEngineListImpl GOOGLE_MOBILE = new SearchEngineListImpl(SearchEngineList.MAJOR[1]);

	private final SearchEngineType base;

	private SearchEngineListImpl(SearchEngineType base) {
		this.base = base;
	}

	public SearchEngineType createSearchEngineType(String type, GoogleSearchParameters parameters) {
		return new SearchEngineType(type, base.getName(), base.getCountryId(), base.getMajorType(), base.getUrl(), base);
	}
}
