package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.AnalyzerMethodType;
import com.calnobex.ranktracker.data.util.PositionAnalyzerDomainInfo;

import java.io.IOException;
import java.util.Map;

/**
 * Maps each AnalyzerMethodType setting to the factory that builds its PositionAnalyzer. Each
 * constant carries exactly one type.
 */
public enum AnalyzerMethod {

    SUCCESSIVE(AnalyzerMethodType.SUCCESSIVE) {
        @Override
        public PositionAnalyzer getPositionAnalyzer(IKeywordTrackingSettings keywordTrackingSettings,
                                                    ISearchEngineSettings searchEngineSettings,
                                                    SearchEngineResultProvider searchEngineResultProvider,
                                                    String keyword,
                                                    SearchEngineType searchEngineType,
                                                    Map<UnicodeURL, PositionAnalyzerDomainInfo> domains) {
            // Successive analysis works for any engine, and the other two constants fall back to
            // it.
            return new SuccessivePositionAnalyzer(keywordTrackingSettings, searchEngineSettings, searchEngineResultProvider, keyword, searchEngineType, domains);
        }
    },
    LAST_KNOWN_POSITION(AnalyzerMethodType.LAST_KNOWN_POSITION) {
        @Override
        public PositionAnalyzer getPositionAnalyzer(IKeywordTrackingSettings keywordTrackingSettings, ISearchEngineSettings searchEngineSettings, SearchEngineResultProvider searchEngineResultProvider, String keyword, SearchEngineType searchEngineType, Map<UnicodeURL, PositionAnalyzerDomainInfo> domains) {
            // Last-known lookups need advanced search. Engines without it get the successive
            // analyzer, so this setting never fails for an unsupported engine.
            if (searchEngineType.isSupportAdvancedSearch()) {
                return new LastKnownPositionAnalyzer(keywordTrackingSettings, searchEngineSettings, searchEngineResultProvider, keyword, searchEngineType, domains);
            }
            return new SuccessivePositionAnalyzer(keywordTrackingSettings, searchEngineSettings, searchEngineResultProvider, keyword, searchEngineType, domains);
        }
    },
    MAX_APPROXIMATE_POSITION(AnalyzerMethodType.MAX_APPROXIMATE_POSITION) {
        @Override
        public PositionAnalyzer getPositionAnalyzer(IKeywordTrackingSettings keywordTrackingSettings,
                                                    ISearchEngineSettings searchEngineSettings,
                                                    SearchEngineResultProvider searchEngineResultProvider,
                                                    String keyword,
                                                    SearchEngineType searchEngineType,
                                                    Map<UnicodeURL, PositionAnalyzerDomainInfo> domains) {
            // This is the same fallback as LAST_KNOWN_POSITION: without advanced search, the
            // successive analyzer is used instead.
            if (searchEngineType.isSupportAdvancedSearch()) {
                return new MaxApproximatePositionAnalyzer(keywordTrackingSettings, searchEngineSettings, searchEngineResultProvider, keyword, searchEngineType, domains);
            }
            return new SuccessivePositionAnalyzer(keywordTrackingSettings, searchEngineSettings, searchEngineResultProvider, keyword, searchEngineType, domains);
        }
    };

    /**
     * It is set once per constant, and getAnalyzedMethod matches on it by identity.
     */
    private AnalyzerMethodType analyzerMethodType;

    AnalyzerMethod(AnalyzerMethodType analyzerMethodType) {
        this.analyzerMethodType = analyzerMethodType;
    }

    /**
     * Returns analyzed method which used in settings for specified analyzer method type.
     *
     * @param analyzerMethodType - type of the analyzer method to get analyzed method
     * @return analyzed method for analyzed method type
     */
    public static AnalyzerMethod getAnalyzedMethod(AnalyzerMethodType analyzerMethodType) {
        // This scans the three constants in order. If two constants ever shared a type, the first
        // one declared would win.
        for (AnalyzerMethod analyzerMethod : values()) {
            if (analyzerMethod.analyzerMethodType == analyzerMethodType) {
                return analyzerMethod;
            }
        }
        // This is also reached for a null type, because every constant holds a non-null type.
        throw new IllegalArgumentException("Unsupported analyzer method " + analyzerMethodType);
    }

    /**
     * Returns position analyzer for target search engine parameters, keyword, and domains list used in keyword tracking settings.
     *
     * @param keywordTrackingSettings - keyword tracking settings to get analyzer method setting
     * @param searchEngineSettings - search engine settings object
     * @param searchEngineResultProvider - search engine results provider
     * @param keyword                 - keyword to invoke chose this position analyzer
     * @param searchEngineType        - type of search engine to chose this position analyzer
     * @param domains                 - collection of domains that should be found in this keyword
     * @return position analyzer for analyzed method, invoked using specified parameters for target keyword search engine.
     */
    abstract PositionAnalyzer getPositionAnalyzer(IKeywordTrackingSettings keywordTrackingSettings,
                                                  ISearchEngineSettings searchEngineSettings,
                                                  SearchEngineResultProvider searchEngineResultProvider,
                                                  String keyword,
                                                  SearchEngineType searchEngineType,
                                                  Map<UnicodeURL, PositionAnalyzerDomainInfo> domains);

    /** Reads the result pages one after another from the first. */
    private static class SuccessivePositionAnalyzer extends AbstractPositionAnalyzer {

        SuccessivePositionAnalyzer(IKeywordTrackingSettings keywordTrackingSettings, ISearchEngineSettings searchEngineSettings, SearchEngineResultProvider searchEngineResultProvider, String keyword, SearchEngineType searchEngineType, Map<UnicodeURL, PositionAnalyzerDomainInfo> domains) {
            super(keywordTrackingSettings, searchEngineSettings, searchEngineResultProvider, keyword, searchEngineType, domains);
        }

        @Override
        public PositionAnalyzerResult getPosition(IOLogger logger) throws IOException, InterruptedException {
            return getPositionMin(logger);
        }
    }
}
