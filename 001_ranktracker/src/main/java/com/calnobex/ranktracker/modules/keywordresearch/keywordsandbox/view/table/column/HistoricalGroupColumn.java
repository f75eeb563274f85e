/*
 * Column for group rows whose value is the group itself, shown by name, always editable and
 * created with the null string key. Sorting keeps the special groups at the ends, and clipboard
 * text uses the editor-renderer's group name rather than the plain name.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.HistoricalGroupTableCellEditorRenderer;

public class HistoricalGroupColumn extends CalculatedTableColumn<HistoricalGroup, HistoricalGroup> {
	public HistoricalGroupColumn() {
		super(StringKey.NULL_STRING_KEY);
	}

	public Class<HistoricalGroup> getColumnClass() {
		return HistoricalGroup.class;
	}

	@Override
	public boolean isCellEditable(HistoricalGroup element) {
		return true;
	}

	@Override
	public HistoricalGroup getValueAt(HistoricalGroup obj) {
		return obj;
	}

	@Override
	protected String toString(HistoricalGroup value) {
		return value.getName();
	}

	@Override
	public int compareRecord(HistoricalGroup o1, HistoricalGroup o2) {
		// The "all" group sorts first and the ungrouped one last
		if (o1.isAll() || o2.isUngrouped()) {
			return -1;
		} else if (o2.isAll() || o1.isUngrouped()) {
			return 1;
		} else {
			return compare(o1, o2);
		}
	}

	@Override
	public String convertToClipboardString(HistoricalGroup rowValue) {
		return HistoricalGroupTableCellEditorRenderer.getGroupName(rowValue);
	}
}
