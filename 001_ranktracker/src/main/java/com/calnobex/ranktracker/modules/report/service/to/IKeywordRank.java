package com.calnobex.ranktracker.modules.report.service.to;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.util.TopDelta;

/** A keyword's rank on a search engine, the project's or a competitor's (null competitor = the project). */
public interface IKeywordRank {
	String getQuery();

	IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor);

	TopDelta getTopDelta(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst);
}
