/*
 * Defines a keyword-table column that shows each keyword's average rank from its search console
 * metrics, formatted through the average-rank cell renderer.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchConsoleMetrics;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.gui.table.renderer.AvgRankTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class AvgRankTableColumn extends CalculatedDoubleTypeTableColumn<Keyword> {

    public AvgRankTableColumn() {
        // The column identifier is the AVG_RANK metric key, tying this column to that metric.
        super(new RankTrackerStringKey("table.avgRank"), SearchConsoleMetrics.AVG_RANK.getKey());
    }

    @Override
    public Double getValueAt(Keyword obj) {
        return obj.getSearchConsoleMetrics().getAvgRank();
    }

    @Override
    protected String toString(Double value) {
        // Delegates formatting so the text matches what the average-rank renderer shows.
        return AvgRankTableCellRenderer.format(value);
    }

}
