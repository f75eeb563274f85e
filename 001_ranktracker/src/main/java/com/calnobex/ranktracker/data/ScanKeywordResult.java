/*
 * Immutable holder that pairs a keyword's text and the search engine it was checked on with the
 * position analyser's result for that check; all three are fixed at construction, and the
 * constructor checks none of them for null.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/** The result of checking one keyword on one search engine. */
public class ScanKeywordResult {
	private final String keyword;
	private final SearchEngineType searchEngineType;
	private final PositionAnalyzerResult positionAnalyzerResult;

	public ScanKeywordResult(String keyword, SearchEngineType searchEngineType, PositionAnalyzerResult positionAnalyzerResult) {
		this.keyword = keyword;
		this.searchEngineType = searchEngineType;
		this.positionAnalyzerResult = positionAnalyzerResult;
	}

	public String getKeyword() {
		return keyword;
	}

	public SearchEngineType getSearchEngineType() {
		return searchEngineType;
	}

	public PositionAnalyzerResult getPositionAnalyzerResult() {
		return positionAnalyzerResult;
	}
}
