/*
 * Holds one rank of a keyword: the project's position on one search engine, with its move since
 * the compared check.
 */
package com.calnobex.ranktracker.modules.report.service.to;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompareAgainst;

public class RankByKeyView implements IRankByKeyView {
	private final RankDifference rank;

	public RankByKeyView(IKeywordRank rank, SearchEngineType searchEngineType, ICompareAgainst compareAgainst) {
		// Computed once here; every later call returns this same value.
		this.rank = new RankDifference(rank.getPosition(searchEngineType, null), rank.getTopDelta(searchEngineType, null, compareAgainst));
	}

	@Override
	public RankDifference getRank() {
		return rank;
	}
}
