/*
 * Holds one suggested query and the search data later collected for it: search volume, competition
 * and cost per click. Setting the volume also records which keyword collector produced it, and
 * setting competition records its competition type, so each value and its source are written in
 * one step. Cost per click has no source attached. Only the query is fixed at construction.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;

/** A keyword offered by a keyword suggestion tool, with the search data collected for it (-2: not checked). */
public class SuggestedKeyword {
	private final String query;
	/**
	 * Null until setSearchNum is called, just as searchNum keeps its -2 until then.
	 */
	private KeywordCollectorType keywordCollectorType;
	private CompetitionType competitionType;
	private long searchNum = -2;
	private double competition = -2;
	private double costPerClick = -2;

	public SuggestedKeyword(String query) {
		this.query = query;
	}

	public String getQuery() {
		return query;
	}

	public KeywordCollectorType getKeywordCollectorType() {
		return keywordCollectorType;
	}

	public CompetitionType getCompetitionType() {
		return competitionType;
	}

	public long getSearchNum() {
		return searchNum;
	}

	public double getCompetition() {
		return competition;
	}

	public double getCostPerClick() {
		return costPerClick;
	}

	/**
	 * Stores the source collector with the count, so a later call overwrites both together.
	 */
	public void setSearchNum(KeywordCollectorType keywordCollectorType, long searchNum) {
		this.keywordCollectorType = keywordCollectorType;
		this.searchNum = searchNum;
	}

	public void setCompetition(CompetitionType competitionType, double competition) {
		this.competitionType = competitionType;
		this.competition = competition;
	}

	/**
	 * Unlike the other two values, cost per click takes no collector or competition type.
	 */
	public void setCostPerClick(double costPerClick) {
		this.costPerClick = costPerClick;
	}
}
