/*
 * Decorates another position analyzer factory: each analyzer it creates is wrapped in a
 * CachedPositionAnalyzer that also gets the keyword tracking settings, the domains provider, the
 * keyword and the search engine.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.AnalyzerMethodType;

/**
 * Puts a cache in front of each analyzer the wrapped factory creates.
 */
public class CachedPositionAnalyzerFactory implements PositionAnalyzerFactory {

    private final PositionAnalyzerFactory positionAnalyzerFactory;
    private final IKeywordTrackingSettings keywordTrackingSettings;
    private final PositionAnalyzerDomainsProvider domainInfoProvider;

    public CachedPositionAnalyzerFactory(PositionAnalyzerFactory positionAnalyzerFactory, IKeywordTrackingSettings keywordTrackingSettings,
                                         PositionAnalyzerDomainsProvider domainInfoProvider) {
        this.positionAnalyzerFactory = positionAnalyzerFactory;
        this.keywordTrackingSettings = keywordTrackingSettings;
        this.domainInfoProvider = domainInfoProvider;
    }

    @Override
    public PositionAnalyzer createPositionAnalyzer(AnalyzerMethodType type, String keyword, SearchEngineType searchEngineType) {
        // Every call builds a new inner analyzer and a new wrapper, so nothing is shared between
        // calls here; the same keyword and engine go to both.
        return new CachedPositionAnalyzer(positionAnalyzerFactory.createPositionAnalyzer(type, keyword, searchEngineType),
                keywordTrackingSettings, domainInfoProvider, keyword, searchEngineType);
    }
}
