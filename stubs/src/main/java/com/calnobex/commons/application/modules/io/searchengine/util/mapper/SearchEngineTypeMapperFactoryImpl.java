package com.calnobex.commons.application.modules.io.searchengine.util.mapper;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: gives the mapper for a search engine (one mapper serves every engine). */
public final class SearchEngineTypeMapperFactoryImpl {
	private static final SearchEngineTypeMapperFactoryImpl INSTANCE = new SearchEngineTypeMapperFactoryImpl();
	private final SearchEngineTypeMapper mapper = new SearchEngineTypeMapper();

	public static SearchEngineTypeMapperFactoryImpl getInstance() {
		return INSTANCE;
	}

	public SearchEngineTypeMapper getSearchEngineTypeMapper(SearchEngineType type) {
		return mapper;
	}
}
