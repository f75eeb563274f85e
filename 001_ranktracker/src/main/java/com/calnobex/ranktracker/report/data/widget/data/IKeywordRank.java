/*
 * Gives widgets read access to one keyword: its query, its ranks per search engine through five
 * getPosition overloads, and its traffic and cost figures. setTags is its only setter. The
 * overloads differ by what narrows the rank: nothing, a URL, a compared check, a competitor, or a
 * competitor together with a compared check.
 */
package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.data.IKeywordGroup;
import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.ILandingPage;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.report.data.widget.ValueDifference;

import java.util.List;

/** A keyword of a report widget: its ranks (the project's or a competitor's) and its metrics. */
public interface IKeywordRank {
	String getQuery();

	/** The rank of the page at the URL compared. */
	IKeywordPosition getPosition(SearchEngineType searchEngineType, UnicodeURL compareURL);

	/** The rank at the check compared against. */
	IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompareAgainst against);

	/**
	 * Takes the same arguments as getTopDelta, so the two together give the position and the
	 * movement that a RankDifference holds.
	 */
	IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst);

	ValueDifference getVisibilityValueDifference(ICompareAgainst compareAgainst);

	int getVisits();

	/**
	 * Unlike getVisits, this returns a Long wrapper, so it can carry null where the int cannot.
	 */
	Long getCalculatedVisits();

	ILandingPage getLandingPage();

	IKeywordGroup getKeywordGroup();

	long getSearchVolume();

	void setTags(List<String> tags);

	List<String> getTags();

	String getNotes();

	IKeywordPosition getPosition(SearchEngineType searchEngineType);

	IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor);

	TopDelta getTopDelta(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst);

	double getReach();

	double getBounceRate();

	/**
	 * Difficulty is per search engine and boxed, while the other numeric metrics here take no
	 * engine and are primitives.
	 */
	Double getDifficulty(SearchEngineType searchEngineType);

	CompetitionType getCompetitionType();

	double getKEI();

	double getCompetition();

	long getExpectedVisits();

	int getExpectedClicks();

	double getCostPerClick();

	double getEstimatedPPC();
}
