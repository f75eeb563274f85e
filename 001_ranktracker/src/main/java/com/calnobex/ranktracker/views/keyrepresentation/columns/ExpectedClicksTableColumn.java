/*
 * Integer column that reads expected clicks through a field accessor on AbstractKeyword, narrows
 * the value to int, and formats its text with the expected-clicks renderer.
 */
package com.calnobex.ranktracker.views.keyrepresentation.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.gui.table.renderer.ExpectedClicksTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Expected ad clicks of the keyword, as its KEI gives them.
 */
public class ExpectedClicksTableColumn extends CalculatedIntegerTypeTableColumn<AbstractKeyword> {
	public ExpectedClicksTableColumn() {
		super(new RankTrackerStringKey("table.expectedClicks"), "EXPECTED_AD_CLICKS_COLUMN");
	}

	@Override
	public Integer getValueAt(AbstractKeyword obj) {
		// intValue drops any fraction of a floating value (12.9 gives 12). A null result from
		// getObject would throw a NullPointerException here.
		return AbstractKeyword.KEI_EXPECTED_CLICKS_FIELD.getObject(obj).intValue();
	}

	@Override
	protected String toString(Integer value) {
		return ExpectedClicksTableCellRenderer.format(value);
	}
}
