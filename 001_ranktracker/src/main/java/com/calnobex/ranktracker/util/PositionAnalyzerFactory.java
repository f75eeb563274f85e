package com.calnobex.ranktracker.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.util.AnalyzerMethodType;

/**
 * Creates the position analyzer of a keyword on a search engine.
 */
public interface PositionAnalyzerFactory {

    PositionAnalyzer createPositionAnalyzer(AnalyzerMethodType type, String keyword, SearchEngineType searchEngineType);
}
