/*
 * Each getter answers for one search engine and either the project or a competitor. All but the
 * search result type query return a ValueDifference, which pairs a value with its change the way
 * the factory's value() formatting reads it. The top argument is the rank cut-off the caller
 * passes.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.ranktracker.modules.report.service.to.SearchResultTypeResult;
import com.calnobex.ranktracker.modules.report.service.to.ValueDifference;

/** The data of the ranks summary widget, per search engine, for the project (null) or a competitor. */
public interface KeywordRanksSummaryWidgetService<C> {
	ValueDifference getVisibilityValueDifference(SearchEngineType searchEngine, C competitor);

	ValueDifference getKeywordsInTopValueDifference(SearchEngineType searchEngineType, C competitor, int top);

	ValueDifference getKeywordsNotInTopValueDifference(SearchEngineType searchEngineType, C competitor, int top);

	SearchResultTypeResult getKeywordsInSearchResultTypeValueDifference(SearchEngineType searchEngineType, C competitor, SearchResultType searchResultType);
}
