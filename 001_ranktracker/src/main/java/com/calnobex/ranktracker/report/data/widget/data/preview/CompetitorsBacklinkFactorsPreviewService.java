/*
 * Adapts the shared backlink-factors preview data to the per-competitor service interface. Every
 * per-competitor getter ignores its competitor argument and delegates to the inherited no-argument
 * getter, so each competitor in the list shows identical sample figures. The competitor list is
 * the shared one from KeywordsWidgetPreviewService.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.application.modules.widget.service.preview.BacklinkFactorsPreviewWidgetService;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsBacklinkFactorsService;

import java.util.List;

public class CompetitorsBacklinkFactorsPreviewService extends BacklinkFactorsPreviewWidgetService implements CompetitorsBacklinkFactorsService<CompetitorPreview> {
    @Override
    public Long getBacklinks(CompetitorPreview competitor) {
        return getBacklinks();
    }

    @Override
    public Double getDofollowBacklinksPercent(CompetitorPreview competitor) {
        // The dofollow share is read as the percent part of the inherited value-percent pair, so
        // only that number reaches the widget.
        return getDofollowValuePercent().getPercent();
    }

    @Override
    public Long getBacklinkDomains(CompetitorPreview competitor) {
        return getBacklinkDomains();
    }

    @Override
    public Long getIPs(CompetitorPreview competitor) {
        return getIPs();
    }

    @Override
    public Long getCBlocks(CompetitorPreview competitor) {
        return getCBlocks();
    }

    @Override
    public List<CompetitorPreview> getCompetitors() {
        return KeywordsWidgetPreviewService.FAKE_COMPETITORS;
    }
}
