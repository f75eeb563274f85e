/*
 * Adds the keyword itself to the project rank that RankByKeyView computes, giving one row of a
 * search engine's rank table.
 */
package com.calnobex.ranktracker.modules.report.service.to;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompareAgainst;

public class RankBySEView extends RankByKeyView implements IRankBySEView {
	private final IKeywordInfo keyword;

	public RankBySEView(IKeywordInfo keyword, SearchEngineType searchEngineType, ICompareAgainst compareAgainst) {
		super(keyword, searchEngineType, compareAgainst);
		this.keyword = keyword;
	}

	@Override
	public IKeywordInfo getKeyword() {
		return keyword;
	}
}
