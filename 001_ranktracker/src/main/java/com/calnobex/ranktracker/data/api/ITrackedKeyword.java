/*
 * A keyword tracked in a project. It gives its landing page, its positions on each search engine
 * (as the full list and as the current position), a competitor's positions on an engine, and its
 * search console metrics.
 */
package com.calnobex.ranktracker.data.api;

import com.calnobex.commons.application.modules.io.searchengine.data.ISearchConsoleMetrics;
import com.calnobex.commons.searchengine.api.SearchEngineType;

public interface ITrackedKeyword extends IKeyword {

	ILandingPage getLandingPage();

	IKeywordPositions getKeywordPositionsList(SearchEngineType type);

	IKeywordPositionWithSubPosition getPosition(SearchEngineType type);

	IKeywordPositions getCompetitorKeywordPositionsList(ICompetitor competitor, SearchEngineType type);

	ISearchConsoleMetrics getSearchConsoleMetrics();
}
