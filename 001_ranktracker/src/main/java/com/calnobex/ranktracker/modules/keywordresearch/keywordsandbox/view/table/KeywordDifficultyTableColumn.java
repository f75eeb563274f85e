/*
 * Table column that exposes each HistoricalKeyword's difficulty as a Double, with its text taken
 * from the difficulty cell renderer's own formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;

public class KeywordDifficultyTableColumn extends CalculatedDoubleTypeTableColumn<HistoricalKeyword> {

	/**
	 * The constructor is protected, so it is created from this package, as SlaveKeywordTable does.
	 */
	protected KeywordDifficultyTableColumn() {
		super(new RankTrackerStringKey("table.keywordDifficulty"), "KEYWORD_DIFFICULTY_COLUMN");
	}
	@Override
	public Double getValueAt(HistoricalKeyword obj) {
		return obj.getDifficulty();
	}

	@Override
	protected String toString(Double value) {
		return KeywordDifficultyTableCellRenderer.format(value);
	}
}
