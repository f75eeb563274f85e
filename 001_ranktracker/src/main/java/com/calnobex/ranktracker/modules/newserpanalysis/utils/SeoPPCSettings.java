/*
 * Immutable holder of two SEO/PPC settings for a SERP analysis: whether Wordstat supplies the
 * number of searches, and the keyword collector settings.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.collectors.keyword.api.settings.KeywordCollectorsSettings;

/**
 * Collector settings for the SEO/PPC data of a SERP analysis.
 */
public class SeoPPCSettings {
    private final boolean useWordstatForNumberOfSearches;
    private final KeywordCollectorsSettings keywordCollectorsSettings;

    public SeoPPCSettings(boolean useWordstatForNumberOfSearches, KeywordCollectorsSettings keywordCollectorsSettings) {
        this.useWordstatForNumberOfSearches = useWordstatForNumberOfSearches;
        // The collector settings are stored by reference, so later changes to that object are
        // visible through the getter.
        this.keywordCollectorsSettings = keywordCollectorsSettings;
    }

    public boolean isUseWordstatForNumberOfSearches() {
        return useWordstatForNumberOfSearches;
    }

    public KeywordCollectorsSettings getKeywordCollectorsSettings() {
        return keywordCollectorsSettings;
    }
}
