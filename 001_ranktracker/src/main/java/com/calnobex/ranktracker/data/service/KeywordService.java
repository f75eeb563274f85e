package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.ranktracker.data.api.IKeyword;

/** Writes collected keyword data into a project's keywords of type K, found by query. */
public interface KeywordService<K extends IKeyword> {
	void updateNumberOfSearches(String query, SearchVolume searchVolume);

	void updateEstimatedVisits(String query, long estimatedVisits);

	void updateCostPerClick(String query, CostPerClick costPerClick);

	void updateCompetition(String query, CompetitionType competitionType, double competition);
}
