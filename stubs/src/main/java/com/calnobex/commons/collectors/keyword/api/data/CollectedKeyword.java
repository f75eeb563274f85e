package com.calnobex.commons.collectors.keyword.api.data;

/** Stand-in for the maker's framework: the search volume, cost and competition a source reported for a keyword. */
public class CollectedKeyword {
	private final String keyword;
	private final SearchVolume searchVolume;
	private final CostPerClick costPerClick;
	private final double competition;

	public CollectedKeyword(String keyword, SearchVolume searchVolume, CostPerClick costPerClick, double competition) {
		this.keyword = keyword;
		this.searchVolume = searchVolume;
		this.costPerClick = costPerClick;
		this.competition = competition;
	}

	public String getKeyword() {
		return keyword;
	}

	public SearchVolume getSearchVolume() {
		return searchVolume;
	}

	public CostPerClick getCostPerClick() {
		return costPerClick;
	}

	public double getCompetition() {
		return competition;
	}
}
