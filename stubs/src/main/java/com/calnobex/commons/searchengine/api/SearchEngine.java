package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;

import java.io.IOException;

/** Stand-in for the maker's framework: an engine that answers queries with result pages. */
public interface SearchEngine {
	SearchEngineType getSearchEngineType();

	SearchResults search(SearchEngineQuery query) throws IOException;

	/** The older call: the page index needs neither the page reader nor the captcha manager, and nothing is logged. */
	default SearchResults search(PageReader pageReader, SearchEngineManager manager, SearchEngineLogger logger, SearchEngineQuery query) throws IOException {
		return search(query);
	}

	interface SearchEngineLogger {
		SearchEngineLogger EMPTY_LOGGER = new SearchEngineLogger() {
		};
	}
}
