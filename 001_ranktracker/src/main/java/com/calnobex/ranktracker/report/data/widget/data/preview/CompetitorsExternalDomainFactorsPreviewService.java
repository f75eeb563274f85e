/*
 * Maps every per-competitor external domain factor onto the inherited no-argument preview getter
 * of the same name and discards the competitor argument. Because none of the factor getters reads
 * its argument, a widget built from this service shows one identical set of figures for each
 * competitor row.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.application.modules.widget.service.preview.ExternalDomainFactorsPreviewService;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsExternalDomainFactorsService;

import java.util.List;

public class CompetitorsExternalDomainFactorsPreviewService extends ExternalDomainFactorsPreviewService implements CompetitorsExternalDomainFactorsService<CompetitorPreview> {
    @Override
    public Double getDomainStrength(CompetitorPreview competitor) {
        return getDomainStrength();
    }

    @Override
    public Integer getGooglePR(CompetitorPreview competitor) {
        return getGooglePR();
    }

    @Override
    public Double getDomainAuthority(CompetitorPreview competitor) {
        return getDomainAuthority();
    }

    @Override
    public AlexaPopularityResult getAlexaPopularityResult(CompetitorPreview competitor) {
        return getAlexaPopularityResult();
    }

    @Override
    public Long getCompeteRank(CompetitorPreview competitor) {
        return getCompeteRank();
    }

    @Override
    public Long getCompeteTraffic(CompetitorPreview competitor) {
        return getCompeteTraffic();
    }

    @Override
    public Long getGooglePopularity(CompetitorPreview competitor) {
        return getGooglePopularity();
    }

    @Override
    public Integer getYandexCY(CompetitorPreview competitor) {
        return getYandexCY();
    }

    /**
     * Returns the shared static list from KeywordsWidgetPreviewService directly rather than
     * building a new one, so the rows match those of the other competitor preview services, and a
     * change to that list shows up in all of them.
     */
    @Override
    public List<CompetitorPreview> getCompetitors() {
        return KeywordsWidgetPreviewService.FAKE_COMPETITORS;
    }
}
