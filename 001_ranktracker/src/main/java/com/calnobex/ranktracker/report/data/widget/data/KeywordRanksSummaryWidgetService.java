/*
 * Supplies, per search engine and per site, the figures the summary widget shows; each figure
 * method takes the engine and a competitor of type C. Counts of keywords in or out of a top are
 * asked for by depth, so one method covers every top size, and counts that carry a change come
 * back as a ValueDifference.
 */
package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.widget.UniversalResult;
import com.calnobex.ranktracker.report.data.widget.ValueDifference;

import java.util.List;

/** The data of the keyword ranks summary widget, per search engine, for the project (null) or a competitor. */
public interface KeywordRanksSummaryWidgetService<C extends ICompetitor> {
	ValueDifference getVisibilityValueDifference(SearchEngineType searchEngineType, C competitor);

	int getKeywordsMovedDown(SearchEngineType searchEngineType, C competitor);

	int getKeywordsMovedUp(SearchEngineType searchEngineType, C competitor);

	ValueDifference getKeywordsInTopValueDifference(SearchEngineType searchEngineType, C competitor, int positions);

	ValueDifference getKeywordsNotInTopValueDifference(SearchEngineType searchEngineType, C competitor, int positions);

	/**
	 * Returns a UniversalResult holding the count, the keywords that rank in that result type and
	 * their change, rather than a ValueDifference.
	 */
	UniversalResult getKeywordsInUniversalValueDifference(SearchEngineType searchEngineType, C competitor, UniversalSearchType universalSearchType);

	int getPositionsLimit();

	List<SearchEngineType> getSearchEngines();
}
