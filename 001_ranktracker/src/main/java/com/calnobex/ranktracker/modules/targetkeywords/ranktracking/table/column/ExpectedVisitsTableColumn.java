/*
 * Defines a column that shows a keyword's expected visits, read from its KEI data and formatted by
 * the estimated-traffic renderer.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedTrafficTableColumnRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Implements expected visits column for keywords table
 */

public class ExpectedVisitsTableColumn extends CalculatedLongTypeTableColumn<AbstractKeyword> {

    public ExpectedVisitsTableColumn() {
        // The identifier 'estimatedTrafficScore' is a literal that differs from the label key, so
        // renaming either one does not change the other.
        super(new RankTrackerStringKey("table.estimatedVisits"), "estimatedTrafficScore");
    }

    @Override
    public Long getValueAt(AbstractKeyword keyword) {
        // Declared for AbstractKeyword, so it works for any keyword subtype that provides KEI
        // data.
        return keyword.getKEI().getExpectedVisits();
    }

    @Override
    protected String toString(Long value) {
        return EstimatedTrafficTableColumnRenderer.formatToString(value, false);
    }
}
