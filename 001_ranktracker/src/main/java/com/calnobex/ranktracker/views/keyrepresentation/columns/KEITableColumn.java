/*
 * Double column that returns the KEI score held in each keyword's KEI data. Its text comes from
 * the KEI renderer's formatter.
 */
package com.calnobex.ranktracker.views.keyrepresentation.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.gui.table.renderer.KEITableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Keyword effectiveness index of the keyword.
 */
public class KEITableColumn extends CalculatedDoubleTypeTableColumn<AbstractKeyword> {
	public KEITableColumn() {
		super(new RankTrackerStringKey("table.kei"), "KEI_COLUMN");
	}

	@Override
	public Double getValueAt(AbstractKeyword obj) {
		return obj.getKEI().getKEI();
	}

	@Override
	protected String toString(Double value) {
		// Rounding and number style come from KEITableCellRenderer.formatKEI.
		return KEITableCellRenderer.formatKEI(value);
	}
}
