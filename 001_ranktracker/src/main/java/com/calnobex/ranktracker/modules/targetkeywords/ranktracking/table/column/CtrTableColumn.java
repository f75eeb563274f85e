/*
 * Defines a keyword-table column that shows each keyword's click-through rate from its search
 * console metrics, formatted with the CTR cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchConsoleMetrics;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.gui.table.renderer.CtrTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Implements CTR column for keywords table
 */
public class CtrTableColumn extends CalculatedDoubleTypeTableColumn<Keyword> {
    public CtrTableColumn() {
        // The column identifier is the CTR metric key rather than a literal string.
        super(new RankTrackerStringKey("table.ctr"), SearchConsoleMetrics.CTR.getKey());
    }

    @Override
    public Double getValueAt(Keyword obj) {
        return obj.getSearchConsoleMetrics().getCTR();
    }

    @Override
    protected String toString(Double value) {
        // Reuses the renderer's format so the text form matches the displayed cell.
        return CtrTableCellRenderer.format(value);
    }
}
