/*
 * Wraps a SearchEngineResultsPageRecord and exposes only its page list through the
 * SearchEngineResultsPage interface, passing each call on so it always shows the record's current
 * pages.
 */
package com.calnobex.ranktracker.data;

import java.util.List;

/** A read-only view of a stored checked SERP. */
public class SearchEngineResultsPageView implements SearchEngineResultsPage {
	private final SearchEngineResultsPageRecord record;

	public SearchEngineResultsPageView(SearchEngineResultsPageRecord record) {
		this.record = record;
	}

	@Override
	public List<? extends PageDifficultyData> getPageDifficultyDataList() {
		return record.getPageDifficultyDataList();
	}
}
