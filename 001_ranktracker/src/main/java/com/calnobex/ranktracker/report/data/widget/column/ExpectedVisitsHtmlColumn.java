/*
 * Table column that shows a keyword's expected visits as a Long and sorts them with the shared
 * lower-special-values comparator.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.util.KEIConstantsComparator;

public class ExpectedVisitsHtmlColumn extends HtmlColumn<IKeywordRank, Long> {

    public ExpectedVisitsHtmlColumn(String headerValue,
            Object headerValueSortModel) {
        super(headerValue, headerValueSortModel);
    }

    @Override
    public Long getValue(IKeywordRank record) {
        return record.getExpectedVisits();
    }

    /**
     * The Long values are converted to double because the shared comparator from
     * KEIConstantsComparator works on doubles.
     */
    @Override
    public int compare(Long l1, Long l2) {
        return KEIConstantsComparator.LOWER_SPECIAL_VALUES_COMPARATOR.compare(l1.doubleValue(), l2.doubleValue());
    }

}
