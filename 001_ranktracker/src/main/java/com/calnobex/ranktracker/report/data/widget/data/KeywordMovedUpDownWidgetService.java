package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ICompetitor;

/** The data of the keywords moved up/down widget (null competitor = the project). */
public interface KeywordMovedUpDownWidgetService {
	int getKeywordsMovedUp(SearchEngineType searchEngineType, ICompetitor competitor);

	int getKeywordsMovedDown(SearchEngineType searchEngineType, ICompetitor competitor);

	double getKeywordsMovedPercent(int keywordsCount);
}
