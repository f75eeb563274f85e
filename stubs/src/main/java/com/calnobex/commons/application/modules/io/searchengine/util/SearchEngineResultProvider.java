package com.calnobex.commons.application.modules.io.searchengine.util;

import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchResults;

import java.io.IOException;

/** Stand-in for the maker's framework: gives the result pages of a query on an engine. */
public interface SearchEngineResultProvider {
	SearchResults getResults(SearchEngineType type, SearchEngineQuery query, IOLogger logger) throws IOException, InterruptedException;

	boolean isSupportedDefineRequests(SearchEngineType type);
}
