/*
 * Serves sample social-signal figures per competitor by calling the inherited search-engine method
 * with the same engine and checked-engine list while ignoring the competitor, so every competitor
 * row shows equal shares.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.application.modules.widget.service.preview.SocialMediaPopularityPreviewService;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.searchengines.data.IGoogleAnalyticsSettings;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsSocialMediaPopularityService;

import java.util.List;

public class CompetitorsSocialMediaPopularityPreviewService extends SocialMediaPopularityPreviewService implements CompetitorsSocialMediaPopularityService<CompetitorPreview> {
    /**
     * The Google Analytics settings go straight to the inherited preview service; this class keeps
     * no reference of its own and adds no checks.
     */
    public CompetitorsSocialMediaPopularityPreviewService(IGoogleAnalyticsSettings googleAnalyticsSettings) {
        super(googleAnalyticsSettings);
    }

    @Override
    public ValuePercent getSocialSignalsValuePercent(SearchEngineFactorType<? extends Number> searchEngine, CompetitorPreview competitor, List<SearchEngineFactorType<? extends Number>> checkedSearchEngines) {
        return getSocialSignalsValuePercent(searchEngine, checkedSearchEngines);
    }

    @Override
    public List<CompetitorPreview> getCompetitors() {
        return KeywordsWidgetPreviewService.FAKE_COMPETITORS;
    }
}
