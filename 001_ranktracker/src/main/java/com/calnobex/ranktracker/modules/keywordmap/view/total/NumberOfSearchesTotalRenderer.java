/*
 * Sums the number of searches of the listed keywords and shows the total in large bold text.
 */
package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.commons.application.localization.BigNumberFormat;
import com.calnobex.ranktracker.data.AbstractKeyword;

/**
 * Shows the total number of searches of the listed keywords.
 */
public class NumberOfSearchesTotalRenderer<K extends AbstractKeyword> extends TotalRenderer.LongTotalRenderer<K> {

    public NumberOfSearchesTotalRenderer() {
        makeBigBold();
    }

    @Override
    protected Long select(K keyword) {
        // Each keyword contributes the search count from its KEI data.
        return keyword.getKEI().getSearchNum();
    }

    @Override
    public String format() {
        // Shows N/A when nothing was counted or the sum is negative.
        return summ >= 0 && count != 0 ? BigNumberFormat.format(summ.longValue()) : makeNA();
    }
}
