package com.calnobex.commons.application.modules.io.searchengine.data.providers;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: gives the search engine currently shown. */
public interface SearchEngineTypeInfoProvider {
	SearchEngineType getSearchEngineType();
}
