package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.util.TopDelta;

/** A keyword of a report widget: its ranks (the project's or a competitor's) and its metrics. */
public interface IKeywordRank {
	IKeywordPosition getPosition(SearchEngineType searchEngineType);

	IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor);

	TopDelta getTopDelta(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst);

	double getReach();

	double getBounceRate();

	Double getDifficulty(SearchEngineType searchEngineType);

	CompetitionType getCompetitionType();

	double getKEI();

	double getCompetition();

	long getExpectedVisits();

	int getExpectedClicks();

	double getCostPerClick();

	double getEstimatedPPC();
}
