package com.calnobex.ranktracker.modules.imports.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/** The CSV columns holding one search engine's ranks and found URLs (-1 when not mapped). */
public class SearchEngineImportData {
	private final SearchEngineType searchEngineType;
	private int rankColumn = -1;
	private int urlColumn = -1;

	public SearchEngineImportData(SearchEngineType searchEngineType) {
		this.searchEngineType = searchEngineType;
	}

	public SearchEngineType getSearchEngineType() {
		return searchEngineType;
	}

	public int getRankColumn() {
		return rankColumn;
	}

	public void setRankColumn(int rankColumn) {
		this.rankColumn = rankColumn;
	}

	public int getUrlColumn() {
		return urlColumn;
	}

	public void setUrlColumn(int urlColumn) {
		this.urlColumn = urlColumn;
	}

	public boolean hasRankColumn() {
		return rankColumn >= 0;
	}

	public boolean hasURLColumn() {
		return urlColumn >= 0;
	}

	/** A URL column alone is no use: the rank column is needed. */
	public boolean isValid() {
		return searchEngineType != null && hasRankColumn();
	}
}
