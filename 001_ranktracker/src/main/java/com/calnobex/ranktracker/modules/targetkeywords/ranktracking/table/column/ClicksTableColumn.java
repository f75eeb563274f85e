/*
 * Defines a keyword-table column that shows each keyword's click count from its search console
 * metrics, formatted with the clicks cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchConsoleMetrics;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.gui.table.renderer.ClicksTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Implements Clicks column for keywords table
 */

public class ClicksTableColumn extends CalculatedIntegerTypeTableColumn<Keyword> {


    public ClicksTableColumn() {
        // The column identifier is the CLICKS metric key, so the column and the metric share one
        // name.
        super(new RankTrackerStringKey("table.clicks"), SearchConsoleMetrics.CLICKS.getKey());
    }

    @Override
    public Integer getValueAt(Keyword obj) {
        return obj.getSearchConsoleMetrics().getClicks();
    }

    @Override
    protected String toString(Integer value) {
        // Delegates formatting so the exported or sorted text matches the rendered cell.
        return ClicksTableCellRenderer.format(value);
    }
}
