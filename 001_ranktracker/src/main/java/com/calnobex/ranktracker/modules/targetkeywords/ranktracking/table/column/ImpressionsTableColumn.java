/*
 * Defines a keyword-table column that shows each keyword's impression count from its search
 * console metrics, formatted with the impressions cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchConsoleMetrics;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.gui.table.renderer.ImpressionsTableCellRanderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Implements Impressions column for keywords table
 */

public class ImpressionsTableColumn extends CalculatedIntegerTypeTableColumn<Keyword> {

    public ImpressionsTableColumn() {
        // The column identifier is the IMPRESSIONS metric key, keeping it aligned with the metric
        // definitions.
        super(new RankTrackerStringKey("table.impressions"), SearchConsoleMetrics.IMPRESSIONS.getKey());
    }

    @Override
    public Integer getValueAt(Keyword obj) {
        return obj.getSearchConsoleMetrics().getImpressions();
    }

    @Override
    protected String toString(Integer value) {
        // Delegates to the renderer's static format so the text form and the on-screen cell agree.
        return ImpressionsTableCellRanderer.format(value);
    }
}
