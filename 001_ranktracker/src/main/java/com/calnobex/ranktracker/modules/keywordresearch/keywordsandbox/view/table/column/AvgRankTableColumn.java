/*
 * Column that shows a keyword's average rank from its search console metrics as a double, turned
 * into text by the average-rank cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.AvgRankTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class AvgRankTableColumn extends CalculatedDoubleTypeTableColumn<HistoricalKeyword> {
	public AvgRankTableColumn() {
		super(new RankTrackerStringKey("table.avgRank"), "AVG_RANK");
	}

	@Override
	public Double getValueAt(HistoricalKeyword obj) {
		return obj.getSearchConsoleMetrics().getAvgRank();
	}

	@Override
	protected String toString(Double value) {
		return AvgRankTableCellRenderer.format(value);
	}
}
