package com.calnobex.ranktracker.data;

import java.util.List;

/** The pages of a keyword's checked SERP with their difficulty data. */
public interface SearchEngineResultsPage {
	List<? extends PageDifficultyData> getPageDifficultyDataList();
}
