package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the maker's framework: the listed engines. */
public class SearchEngineList {
	private static final SearchEngineList INSTANCE = new SearchEngineList();

	public static SearchEngineList getInstance() {
		return INSTANCE;
	}

	public List<SearchEngineType> getSearchEngineTypes() {
		return com.calnobex.commons.io.searchengine.searchengines.SearchEngineList.getInstance().getList();
	}

	public List<SearchEngineType> getAcceptedSearchEngineTypes(SearchEngineAcceptor... acceptors) {
		return getSearchEngineTypes().stream().filter(t -> Arrays.stream(acceptors).anyMatch(a -> a.accept(t))).toList();
	}

	public SearchEngine get(ISearchEngineSettings settings, SearchEngineType type) {
		return type.createSearchEngine(settings);
	}
}
