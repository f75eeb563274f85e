package com.calnobex.ranktracker.data.api;

import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;

import java.util.Date;
import java.util.List;

/** The result pages of a keyword's SERP as checked for keyword difficulty. */
public interface SearchEngineResultsPage extends com.calnobex.ranktracker.data.SearchEngineResultsPage {
	Date getCheckDate();

	List<PageDifficultyDataImpl> getPageDifficultyDataList();
}
