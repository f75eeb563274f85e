/*
 * Gives each sample competitor the same domain details by dropping the competitor argument and
 * calling the inherited preview getters. The competitor list shared with
 * KeywordsWidgetPreviewService decides which rows a widget draws, and the values here never differ
 * between those rows.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.application.modules.widget.service.preview.DomainInfoPreviewService;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsDomainInfoService;

import java.util.Date;
import java.util.List;

public class CompetitorsDomainInfoPreviewService extends DomainInfoPreviewService implements CompetitorsDomainInfoService<CompetitorPreview> {
    @Override
    public IP getIP(CompetitorPreview competitor) {
        return getIP();
    }

    @Override
    public Date getAge(CompetitorPreview competitor) {
        return getAge();
    }

    @Override
    public SiteLoadTime getLoadTime(CompetitorPreview competitor) {
        return getLoadTime();
    }

    @Override
    public List<CompetitorPreview> getCompetitors() {
        return KeywordsWidgetPreviewService.FAKE_COMPETITORS;
    }
}
