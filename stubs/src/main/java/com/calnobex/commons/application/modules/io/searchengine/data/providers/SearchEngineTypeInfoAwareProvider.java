package com.calnobex.commons.application.modules.io.searchengine.data.providers;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: takes the search engine chosen to be shown. */
public interface SearchEngineTypeInfoAwareProvider {
	void setSearchEngineType(SearchEngineType searchEngineType);
}
