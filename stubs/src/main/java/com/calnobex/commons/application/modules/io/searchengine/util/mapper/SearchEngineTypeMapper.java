package com.calnobex.commons.application.modules.io.searchengine.util.mapper;

import com.belprime.sps.serp.searchengine.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: names a search engine the way the maker's data services do (family and country). */
public class SearchEngineTypeMapper {
	public SearchEngine toSearchEngine(SearchEngineType type) {
		return new SearchEngine(type.getMajorType().getType(), type.getCountryId());
	}
}
