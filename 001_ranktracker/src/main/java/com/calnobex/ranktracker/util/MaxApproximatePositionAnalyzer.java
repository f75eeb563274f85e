/*
 * Reads results with the largest page size the engine offers when that differs from the smallest,
 * and can then refine the found positions with a last known position pass. getPosition compares
 * the engine's minimum and maximum links per page and routes to getPositionMin or getPositionMax.
 * getPositionMax writes each found position back into the shared domain info before it calls
 * getPositionLastKnown.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.searchengine.api.DirectSearchEngine;
import com.calnobex.commons.searchengine.api.SearchEnginePagination;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.PositionAnalyzerDomainInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

class MaxApproximatePositionAnalyzer extends AbstractPositionAnalyzer {
    private final ISearchEngineSettings searchEngineSettings;
    private final IKeywordTrackingSettings keywordTrackingSettings;
    private final SearchEngineType searchEngineType;
    private final Map<UnicodeURL, PositionAnalyzerDomainInfo> domains;

    MaxApproximatePositionAnalyzer(IKeywordTrackingSettings keywordTrackingSettings, ISearchEngineSettings searchEngineSettings, SearchEngineResultProvider searchEngineResultProvider, String keyword, SearchEngineType searchEngineType, Map<UnicodeURL, PositionAnalyzerDomainInfo> domains) {
        super(keywordTrackingSettings, searchEngineSettings, searchEngineResultProvider, keyword, searchEngineType, domains);
        this.searchEngineSettings = searchEngineSettings;
        this.keywordTrackingSettings = keywordTrackingSettings;
        this.searchEngineType = searchEngineType;
        this.domains = domains;
    }

    @Override
    public PositionAnalyzerResult getPosition(IOLogger logger) throws IOException, InterruptedException {
        // The cast requires the engine built from these settings to be a DirectSearchEngine; any
        // other type throws ClassCastException.
        DirectSearchEngine searchEngine = (DirectSearchEngine) searchEngineType.createSearchEngine( searchEngineSettings);
        SearchEnginePagination linksPerPage = searchEngine.getQueryParser().getLinksPerPage();
        int linksPerPageMin = SearchEnginePagination.MIN.getPerPage(linksPerPage);
        int linksPerPageMax = SearchEnginePagination.MAX.getPerPage(linksPerPage);

        // Equal sizes mean larger pages gain nothing: 10 and 10 gives getPositionMin, while 10 and
        // 100 gives getPositionMax.
        return linksPerPageMax == linksPerPageMin ?
                getPositionMin(logger) :
                getPositionMax(logger);
    }

    private PositionAnalyzerResult getPositionMax(IOLogger logger) throws IOException, InterruptedException {
        PositionAnalyzerResult
                position = getPositions(SearchEnginePagination.MAX, logger);
        // Both the setting and provider support for define requests are needed; otherwise the wide
        // pass result is returned as it is.
        if (keywordTrackingSettings.isUseOtherMethodsWithInTop100() && searchEngineResultProvider.isSupportedDefineRequests(searchEngineType)) {
            for (Map.Entry<UnicodeURL, List<PositionResult>> unicodeURLListEntry : position.getPositionsResults().entrySet()) {
                PositionAnalyzerDomainInfo positionAnalyzerDomainInfo = domains.get(unicodeURLListEntry.getKey());
                // Only the first PositionResult of each URL is recorded, and it goes into the same
                // domain info objects the caller passed in, so the change is visible outside this
                // analyzer.
                positionAnalyzerDomainInfo.addLastFoundPosition(unicodeURLListEntry.getValue().get(0).getPosition());
            }
            // Runs after the loop so the recorded positions are already in place; its result
            // replaces the wide pass result.
            position = getPositionLastKnown(logger);
        }
        return position;
    }
}
