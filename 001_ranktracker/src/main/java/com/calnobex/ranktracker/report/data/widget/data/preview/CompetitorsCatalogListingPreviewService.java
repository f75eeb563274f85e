/*
 * Answers the per-competitor catalog listing question by ignoring the competitor and asking the
 * inherited preview service about the factor type alone, so all sample competitors from
 * KeywordsWidgetPreviewService get the same answer for a given factor.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.application.modules.widget.service.preview.CatalogListingsPreviewService;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsCatalogListingFactorsService;

import java.util.List;

public class CompetitorsCatalogListingPreviewService extends CatalogListingsPreviewService implements CompetitorsCatalogListingFactorsService<CompetitorPreview> {
    @Override
    public Boolean isCatalogListing(SearchEngineFactorType<Boolean> factorType, CompetitorPreview competitor) {
        return isCatalogListing(factorType);
    }

    @Override
    public List<CompetitorPreview> getCompetitors() {
        return KeywordsWidgetPreviewService.FAKE_COMPETITORS;
    }
}
