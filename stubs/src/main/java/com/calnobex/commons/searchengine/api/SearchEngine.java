package com.calnobex.commons.searchengine.api;

import java.io.IOException;

/** Stand-in for the maker's framework: an engine that answers queries with result pages. */
public interface SearchEngine {
	SearchEngineType getSearchEngineType();

	SearchResults search(SearchEngineQuery query) throws IOException;
}
