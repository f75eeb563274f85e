/*
 * Builds a keyword's row of the project-against-competitors rank table, fixing the search engine
 * and the compared check at construction.
 */
package com.calnobex.ranktracker.modules.report.service.to;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;

public class RankByCompView implements IRankByCompView {
	private final IKeywordInfo keyword;
	private final SearchEngineType searchEngineType;
	private final ICompareAgainst compareAgainst;

	public RankByCompView(IKeywordInfo keyword, SearchEngineType searchEngineType, ICompareAgainst compareAgainst) {
		this.keyword = keyword;
		this.searchEngineType = searchEngineType;
		this.compareAgainst = compareAgainst;
	}

	@Override
	public IKeywordInfo getKeyword() {
		return keyword;
	}

	@Override
	public RankDifference getRank(ICompetitor competitor) {
		// Computed on each call rather than cached; a null competitor gives the project's rank and
		// its move since the compared check.
		return new RankDifference(keyword.getPosition(searchEngineType, competitor), keyword.getTopDelta(searchEngineType, competitor, compareAgainst));
	}
}
