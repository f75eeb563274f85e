/*
 * Supplies a keyword table column whose cell shows the name of the keyword's group, and every cell
 * is editable.
 */
package com.calnobex.ranktracker.views.keyrepresentation.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Keyword group column
 *
 */
public class KeywordGroupColumn<K extends AbstractKeyword> extends CalculatedStringTypeTableColumn<K> {
	public KeywordGroupColumn() {
		super(new RankTrackerStringKey("table.group"), AbstractKeyword.GROUP_FIELD.getKey());
	}

	@Override
	public String getValueAt(K obj) {
		// A keyword with no group shows an empty string instead of failing on null.
		return obj.getGroup()!=null?obj.getGroup().getName():"";
	}

	@Override
	public boolean isCellEditable(K keyword) {
		return true;
	}
}
