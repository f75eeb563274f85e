/*
 * Column that shows a keyword's expected visits as a long from its KEI data, turned into text by
 * the estimated-traffic renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedTrafficTableColumnRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ExpectedVisitsTableColumn extends CalculatedLongTypeTableColumn<HistoricalKeyword> {
	public ExpectedVisitsTableColumn() {
		super(new RankTrackerStringKey("table.estimatedVisits"), "EXPECTED_VISITS_COLUMN");
	}

	@Override
	public Long getValueAt(HistoricalKeyword obj) {
		return obj.getKei().getExpectedVisits();
	}

	@Override
	protected String toString(Long value) {
		return EstimatedTrafficTableColumnRenderer.formatToString(value, false);
	}
}
