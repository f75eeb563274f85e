/*
 * Table column that shows a keyword's expected clicks and sorts them with the shared
 * lower-special-values comparator.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.util.KEIConstantsComparator;

public class ExpectedClicksHtmlColumn extends HtmlColumn<IKeywordRank, Integer> {

    public ExpectedClicksHtmlColumn(String headerValue, Object headerValueSortModel) {
        super(headerValue, headerValueSortModel);
    }

    @Override
    public Integer getValue(IKeywordRank record) {
        return record.getExpectedClicks();
    }

    /**
     * The Integer values are widened to double so the same double-based comparator from
     * KEIConstantsComparator can order them.
     */
    @Override
    public int compare(Integer i1, Integer i2) {
        return KEIConstantsComparator.LOWER_SPECIAL_VALUES_COMPARATOR.compare(i1.doubleValue(), i2.doubleValue());
    }

}
