/*
 * Adds to KeywordsWidgetPreviewService the two settings the keyword-ranks widget needs, both
 * fixed: a zero positions limit and comparison against the current measurement.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.report.data.widget.data.KeywordRanksWidgetService;

public class KeywordRanksWidgetPreviewService extends KeywordsWidgetPreviewService implements KeywordRanksWidgetService {


    @Override
    public int getPositionsLimit() {
        return 0;
    }

    @Override
    public ICompareAgainst getCompareAgainst() {
        return ICompareAgainst.CURRENT_MEASUREMENT;
    }
}
