package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ICompareAgainst;

import java.util.List;

/** The data of the keyword ranks widgets: the check compared against and how deep ranks are checked. */
public interface KeywordRanksWidgetService {
	int getPositionsLimit();

	ICompareAgainst getCompareAgainst();

	List<SearchEngineType> getSearchEngines();

	List<? extends IKeywordRank> getKeywords();
}
