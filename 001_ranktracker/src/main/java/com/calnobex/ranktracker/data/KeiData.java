package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.collectors.keyword.api.data.EstimatedPPC;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;

import java.io.Serializable;

/** A researched keyword's search volume, cost per click and competition, and the figures derived from them. */
public class KeiData implements Serializable {
	private static final long serialVersionUID = 1L;
	/** The share of searches the first result gets, used for the expected visits. */
	private static final double TOP_RESULT_CTR = 0.3;

	private SearchVolume searchVolume = SearchVolume.NOT_CHECKED;
	private CostPerClick costPerClick;
	private Double competition;
	private CompetitionType competitionType;

	public SearchVolume getSearchVolume() {
		return searchVolume;
	}

	public void setSearchVolume(SearchVolume searchVolume) {
		this.searchVolume = searchVolume;
	}

	public CostPerClick getCostPerClick() {
		return costPerClick;
	}

	public void setCostPerClick(CostPerClick costPerClick) {
		this.costPerClick = costPerClick;
	}

	public Double getCompetition() {
		return competition;
	}

	public CompetitionType getCompetitionType() {
		return competitionType;
	}

	public void setCompetition(CompetitionType competitionType, Double competition) {
		this.competitionType = competitionType;
		this.competition = competition;
	}

	/** Keyword effectiveness index: squared searches over competition; null without both. */
	public Double getKEI() {
		return searchVolume.hasResult() && competition != null && competition > 0 ? searchVolume.getValue() * (double) searchVolume.getValue() / competition : null;
	}

	/** Visits the first result would get a month: -2 not checked, -1 no data. */
	public Long getExpectedVisits() {
		return searchVolume.hasResult() ? Math.round(searchVolume.getValue() * TOP_RESULT_CTR) : searchVolume.getValue();
	}

	/** Clicks ads would get a month; no source reports them here. */
	public Integer getExpectedClicks() {
		return null;
	}

	/** What the expected visits would cost at the cost per click. */
	public EstimatedPPC getEstimatedPPC() {
		return costPerClick == null || !costPerClick.hasResult() || !searchVolume.hasResult() ? new EstimatedPPC(-1, costPerClick == null ? null : costPerClick.getCurrency())
				: new EstimatedPPC(costPerClick.getValue() * getExpectedVisits(), costPerClick.getCurrency());
	}
}
