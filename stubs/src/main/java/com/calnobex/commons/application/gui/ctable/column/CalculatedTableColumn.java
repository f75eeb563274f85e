package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a calculated column without a value type; its identifier is its class name. */
public abstract class CalculatedTableColumn<R, V> extends CustomizableTableColumn<R, V> {
	protected CalculatedTableColumn(StringKey header) {
		super(header, null, ColumnType.OTHER);
	}

	@Override
	public String getIdentifier() {
		return getClass().getName();
	}
}
