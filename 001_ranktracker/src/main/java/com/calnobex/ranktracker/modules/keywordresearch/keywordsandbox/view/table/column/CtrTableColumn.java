/*
 * Column that shows a keyword's click-through rate from its search console metrics as a double,
 * turned into text by the CTR cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.CtrTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class CtrTableColumn extends CalculatedDoubleTypeTableColumn<HistoricalKeyword> {
	public CtrTableColumn() {
		super(new RankTrackerStringKey("table.ctr"), "CTR_COLUMN");
	}

	@Override
	public Double getValueAt(HistoricalKeyword obj) {
		return obj.getSearchConsoleMetrics().getCTR();
	}

	@Override
	protected String toString(Double value) {
		return CtrTableCellRenderer.format(value);
	}
}
