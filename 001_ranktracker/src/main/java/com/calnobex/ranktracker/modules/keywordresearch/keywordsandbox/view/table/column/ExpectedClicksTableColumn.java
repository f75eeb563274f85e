/*
 * Column that shows a keyword's expected ad clicks as an integer from its KEI data, turned into
 * text by the expected-clicks renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.ExpectedClicksTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ExpectedClicksTableColumn extends CalculatedIntegerTypeTableColumn<HistoricalKeyword>{
	public ExpectedClicksTableColumn() {
		super(new RankTrackerStringKey("table.expectedClicks"), "EXPECTED_AD_CLICKS_COLUMN");
	}

	@Override
	public Integer getValueAt(HistoricalKeyword obj) {
		return obj.getKei().getExpectedClicks();
	}

	@Override
	protected String toString(Integer value) {
		return  ExpectedClicksTableCellRenderer.format(value);
	}
}
