package com.calnobex.ranktracker.data.api;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.List;

/** Settings shared by all keyword research modules. */
public interface ICommonKeywordResearchSettings {

	boolean excludeTrackedKeywords();

	List<String> getNegativeKeywords();

	SearchEngineType getKeywordDifficultySearchEngineType();
}
