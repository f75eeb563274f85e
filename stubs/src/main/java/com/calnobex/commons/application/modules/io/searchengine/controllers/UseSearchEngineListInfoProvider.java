package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.List;

/** Stand-in for the maker's framework: gives the search engines in use and lets them be replaced. */
public interface UseSearchEngineListInfoProvider {
	List<SearchEngineType> getUseSearchEngineList();

	/** The project's own (custom, regional) engines. */
	List<SearchEngineType> getRegionSearchEngineList();

	default void setAllUsedSE(Iterable<SearchEngineType> searchEngineTypes) {
		getUseSearchEngineList().clear();
		searchEngineTypes.forEach(getUseSearchEngineList()::add);
	}

	default void removeUsedSE(SearchEngineType searchEngineType) {
		getUseSearchEngineList().remove(searchEngineType);
	}
}
