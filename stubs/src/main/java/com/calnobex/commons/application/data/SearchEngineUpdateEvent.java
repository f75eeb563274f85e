package com.calnobex.commons.application.data;

import java.util.Date;

/** Stand-in for the maker's framework: a known search-engine (algorithm) update, shown as a chart event. */
public class SearchEngineUpdateEvent {
	private final Date date;
	private final String name;
	private final SearchEngineUpdateType searchEngineType;

	public SearchEngineUpdateEvent(Date date, String name, SearchEngineUpdateType searchEngineType) {
		this.date = date;
		this.name = name;
		this.searchEngineType = searchEngineType;
	}

	public Date getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public SearchEngineUpdateType getSearchEngineType() {
		return searchEngineType;
	}
}
