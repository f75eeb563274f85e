/*
 * Column that shows a keyword's click count from its search console metrics as an integer, turned
 * into text by the clicks cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.ClicksTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ClicksTableColumn extends CalculatedIntegerTypeTableColumn<HistoricalKeyword> {
	public ClicksTableColumn() {
		super(new RankTrackerStringKey("table.clicks"), "CLICKS_COLUMN");
	}

	@Override
	public Integer getValueAt(HistoricalKeyword obj) {
		return obj.getSearchConsoleMetrics().getClicks();
	}

	@Override
	protected String toString(Integer value) {
		return ClicksTableCellRenderer.format(value);
	}
}
