package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/** The data of the keywords moved up / down widget; counts are -1 when nothing was checked. */
public interface KeywordMovedUpDownWidgetService<C> {
	int getKeywordsMovedUp(SearchEngineType searchEngineType, C competitor);

	int getKeywordsMovedDown(SearchEngineType searchEngineType, C competitor);

	double getKeywordsMovedPercent(int keywordsMovedCount);
}
