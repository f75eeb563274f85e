package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a calculated column of Long values. */
public abstract class CalculatedLongTypeTableColumn<R> extends CalculatedTypeTableColumn<R, Long> {
	protected CalculatedLongTypeTableColumn(StringKey header, String identifier) {
		super(LongType.TYPE, header, identifier, ColumnType.NUMBER);
	}
}
