/*
 * Table column that shows a keyword's reach and sorts it with the shared lower-special-values
 * comparator from KEIConstantsComparator.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.util.KEIConstantsComparator;

public class ReachHtmlColumn extends HtmlColumn<IKeywordRank, Double> {

    public ReachHtmlColumn(String headerValue, Object headerValueSortModel) {
        super(headerValue, headerValueSortModel);
    }

    @Override
    public Double getValue(IKeywordRank record) {
        return record.getReach();
    }

    /**
     * Uses the LOWER variant, the same as the KEI and expected-value columns.
     */
    @Override
    public int compare(Double d1, Double d2) {
        return KEIConstantsComparator.LOWER_SPECIAL_VALUES_COMPARATOR.compare(d1, d2);
    }

}
