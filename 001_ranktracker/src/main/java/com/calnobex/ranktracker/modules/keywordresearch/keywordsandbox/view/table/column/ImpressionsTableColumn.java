/*
 * Column that shows a keyword's impressions from its search console metrics as an integer, turned
 * into text by the impressions cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.ImpressionsTableCellRanderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ImpressionsTableColumn extends CalculatedIntegerTypeTableColumn<HistoricalKeyword> {
	public ImpressionsTableColumn() {
		super(new RankTrackerStringKey("table.impressions"), "IMPRESSIONS_COLUMN");
	}

	@Override
	public Integer getValueAt(HistoricalKeyword obj) {
		return obj.getSearchConsoleMetrics().getImpressions();
	}

	@Override
	protected String toString(Integer value) {
		return ImpressionsTableCellRanderer.format(value);
	}
}
