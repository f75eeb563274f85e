package com.calnobex.ranktracker.controllers.imports;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/** The CSV columns holding one search engine's ranks and found URLs (-1 when not mapped). */
public class SearchEngineColumns {
	final SearchEngineType searchEngineType;
	int rankColumn = -1;
	int urlColumn = -1;

	public SearchEngineColumns(SearchEngineType searchEngineType) {
		this.searchEngineType = searchEngineType;
	}

	public void setRankColumn(int rankColumn) {
		this.rankColumn = rankColumn;
	}

	public void setUrlColumn(int urlColumn) {
		this.urlColumn = urlColumn;
	}

	/** A URL column alone is no use: the rank column is needed. */
	public boolean isValid() {
		return searchEngineType != null && rankColumn >= 0;
	}
}
