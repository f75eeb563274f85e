package com.calnobex.commons.application.modules.stat.data.events.tasks;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: a search engine named in a task statistic. */
public class PlainSearchEngineStat {
	private final String searchEngine;

	public PlainSearchEngineStat(SearchEngineType searchEngineType) {
		this.searchEngine = searchEngineType.getType();
	}

	@Override
	public String toString() {
		return searchEngine;
	}
}
