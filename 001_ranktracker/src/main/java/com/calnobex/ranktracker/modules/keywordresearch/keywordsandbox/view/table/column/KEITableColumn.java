/*
 * Column that shows a keyword's KEI value as a double from its KEI data, turned into text by the
 * KEI cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.KEITableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class KEITableColumn extends CalculatedDoubleTypeTableColumn<HistoricalKeyword> {
	public KEITableColumn() {
		super(new RankTrackerStringKey("table.kei"), "KEI_COLUMN");
	}

	@Override
	public Double getValueAt(HistoricalKeyword obj) {
		return obj.getKei().getKEI();
	}

	@Override
	protected String toString(Double value) {
		return KEITableCellRenderer.formatKEI(value);
	}
}
