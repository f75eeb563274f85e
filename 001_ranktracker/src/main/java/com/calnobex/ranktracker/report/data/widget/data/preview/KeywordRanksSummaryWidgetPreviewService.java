/*
 * Gives the rank-summary widget an all-zero sample. Visibility and top-position differences have
 * both values zero, moved-up and moved-down counts are zero, and universal results are three
 * zeros, for every search engine, competitor, positions count and universal type. Only the
 * positions limit is non-zero.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.widget.UniversalResult;
import com.calnobex.ranktracker.report.data.widget.ValueDifference;
import com.calnobex.ranktracker.report.data.widget.data.KeywordRanksSummaryWidgetService;

public class KeywordRanksSummaryWidgetPreviewService extends KeywordsWidgetPreviewService implements KeywordRanksSummaryWidgetService<ICompetitor> {


    @Override
    public ValueDifference getVisibilityValueDifference(SearchEngineType searchEngineType, ICompetitor using) {
        return new ValueDifference(0, 0);
    }

    @Override
    public int getKeywordsMovedDown(SearchEngineType searchEngineType, ICompetitor using) {
        return 0;
    }

    @Override
    public int getKeywordsMovedUp(SearchEngineType searchEngineType, ICompetitor using) {
        return 0;
    }

    @Override
    public ValueDifference getKeywordsInTopValueDifference(SearchEngineType searchEngineType, ICompetitor competitor, int positions) {
        // The positions argument is ignored, so asking for the top 10 or the top 100 gives the
        // same zero difference.
        return new ValueDifference(0, 0);
    }

    @Override
    public ValueDifference getKeywordsNotInTopValueDifference(SearchEngineType searchEngineType, ICompetitor competitor, int positions) {
        return new ValueDifference(0, 0);
    }

    @Override
    public UniversalResult getKeywordsInUniversalValueDifference(SearchEngineType searchEngineType, ICompetitor competitor, UniversalSearchType universalSearchType) {
        return new UniversalResult(0, 0, 0);
    }

    @Override
    public int getPositionsLimit() {
        // 100 positions, unlike the zero returned by the other keyword-ranks preview services.
        return 100;
    }
}
