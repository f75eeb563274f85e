/*
 * Picks the scan strategy on each call: when every tracked domain already has a last found
 * position it uses getPositionLastKnown, and otherwise it falls back to getPositionMin.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.PositionAnalyzerDomainInfo;

import java.io.IOException;
import java.util.Map;

class LastKnownPositionAnalyzer extends AbstractPositionAnalyzer {

    private final Map<UnicodeURL, PositionAnalyzerDomainInfo> domains;

    LastKnownPositionAnalyzer(IKeywordTrackingSettings keywordTrackingSettings, ISearchEngineSettings searchEngineSettings, SearchEngineResultProvider searchEngineResultProvider, String keyword, SearchEngineType searchEngineType, Map<UnicodeURL, PositionAnalyzerDomainInfo> domains) {
        super(keywordTrackingSettings, searchEngineSettings, searchEngineResultProvider, keyword, searchEngineType, domains);
        // Kept here so that getPosition can read each domain's last found position.
        this.domains = domains;
    }

    @Override
    public PositionAnalyzerResult getPosition(IOLogger logger) throws IOException, InterruptedException {

        // A single domain with an empty last found position is enough to switch to getPositionMin;
        // for example, domain A at 7 and domain B with none gives getPositionMin, while an empty
        // domain map skips the loop and uses getPositionLastKnown.
        for (Map.Entry<UnicodeURL, PositionAnalyzerDomainInfo> domainEntry : domains.entrySet()) {
            PositionAnalyzerDomainInfo positionAnalyzerDomainInfo = domainEntry.getValue();

            if (positionAnalyzerDomainInfo.getLastFoundPosition().isEmpty()) {
                return getPositionMin(logger);
            }
        }

        return getPositionLastKnown(logger);
    }
}
