package com.calnobex.ranktracker.modules.report.service.to;

import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordGroup;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.ILandingPage;

import java.util.List;

/** A tracked keyword as report widgets show it. */
public interface IKeywordInfo extends IKeywordRank {
	long getId();

	IKeywordPosition getPosition(SearchEngineType searchEngineType);

	/** The project's (competitor null) or a competitor's rank at the check compared against. */
	IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst);

	List<IKeywordRank> getAdditionalMultiPositions(SearchEngineType searchEngineType);

	IKeywordGroup getKeywordGroup();

	ILandingPage getLandingPage();

	SearchVolume getSearchVolume();

	long getExpectedVisits();

	Long getTraffic(SearchEngineType searchEngineType);

	Integer getVisits();

	/** The keyword's KEI data: search volume, competition, costs, expected visits. */
	KEI getKEI();

	List<String> getTags();

	String getNotes();

	/** Null when not known. */
	Double getReach();

	Double getBounceRate();

	Double getDifficulty(SearchEngineType searchEngineType);
}
