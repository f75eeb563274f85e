/*
 * Feeds the indexed-pages widget with sample data by forwarding each per-competitor query to the
 * inherited search-engine-only method, so the competitor never changes the result.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.application.modules.widget.service.preview.IndexingInSearchEnginesPreviewService;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsIndexingInSearchEnginesService;

import java.util.List;

public class CompetitorsIndexingInSearchEnginePreviewService extends IndexingInSearchEnginesPreviewService implements CompetitorsIndexingInSearchEnginesService<CompetitorPreview> {
    @Override
    public Long getIndexedPages(SearchEngineFactorType<Long> searchEngine, CompetitorPreview competitor) {
        return getIndexedPages(searchEngine);
    }

    @Override
    public List<CompetitorPreview> getCompetitors() {
        return KeywordsWidgetPreviewService.FAKE_COMPETITORS;
    }

    /**
     * The totalProgressVariance flag is dropped: the inherited two-argument percent is returned
     * whatever the flag is, so both settings give the same preview number.
     */
    @Override
    public double getIndexedPercent(long totalProgress, List<SearchEngineFactorType<Long>> checkedSearchEngines, boolean totalProgressVariance) {
        return getIndexedPercent(totalProgress, checkedSearchEngines);
    }
}
