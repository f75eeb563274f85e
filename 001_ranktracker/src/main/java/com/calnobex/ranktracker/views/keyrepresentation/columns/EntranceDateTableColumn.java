/*
 * Date column that returns each keyword's entrance date exactly as the keyword stores it, with no
 * conversion or null handling of its own.
 */
package com.calnobex.ranktracker.views.keyrepresentation.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDateTypeTableColumn;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Date;

/**
 * Date the keyword was added.
 */
public class EntranceDateTableColumn extends CalculatedDateTypeTableColumn<AbstractKeyword> {
	public EntranceDateTableColumn() {
		super(new RankTrackerStringKey("table.entranceDate"), "ENTRANCE_DATE_COLUMN");
	}

	@Override
	public Date getValueAt(AbstractKeyword obj) {
		return obj.getEntranceDate();
	}
}
