/*
 * Defines a column showing each keyword's total traffic as a Long, formatted by the traffic cell
 * renderer.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer.TrafficTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Keyword visits columns
 */
public class TrafficColumn extends CalculatedLongTypeTableColumn<Keyword> {

    public TrafficColumn() {
        super(new RankTrackerStringKey("table.traffic"), "calculatedKeywordVisits");
    }

    /**
     * Declares the column class as Long, matching the values getValueAt returns.
     */
    public Class<Long> getColumnClass() {
        return Long.class;
    }

    @Override
    public Long getValueAt(Keyword keyword) {
        return keyword.getTotalTraffic();
    }

    @Override
    protected String toString(Long value) {
        // Passes false as the renderer's second argument, the same call form the expected-visits
        // column uses.
        return TrafficTableCellRenderer.format(value, false);
    }
}
