/*
 * Stands in for the moved-up/down widget with zero counts and a zero percentage for every search
 * engine and competitor, on top of what KeywordsWidgetPreviewService supplies. No argument is
 * read, so null arguments make no difference.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.widget.data.KeywordMovedUpDownWidgetService;

public class KeywordMovedUpDownWidgetPreviewService extends KeywordsWidgetPreviewService implements KeywordMovedUpDownWidgetService {
    @Override
    public int getKeywordsMovedUp(SearchEngineType searchEngineType, ICompetitor competitor) {
        return 0;
    }

    @Override
    public int getKeywordsMovedDown(SearchEngineType searchEngineType, ICompetitor competitor) {
        return 0;
    }

    @Override
    public double getKeywordsMovedPercent(int keywordsCount) {
        return 0;
    }
}
