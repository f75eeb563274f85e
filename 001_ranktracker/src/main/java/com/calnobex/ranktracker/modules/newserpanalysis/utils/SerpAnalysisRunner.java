package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/**
 * Starts a SERP analysis of a query on a search engine.
 */
public interface SerpAnalysisRunner {
    void fillAndRunTask(SearchEngineType searchEngineType, String keyword);
}
