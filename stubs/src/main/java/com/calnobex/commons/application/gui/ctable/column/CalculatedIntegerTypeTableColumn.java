package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a calculated column of Integer values. */
public abstract class CalculatedIntegerTypeTableColumn<R> extends CalculatedTypeTableColumn<R, Integer> {
	protected CalculatedIntegerTypeTableColumn(StringKey header, String identifier) {
		super(IntegerType.TYPE, header, identifier, ColumnType.NUMBER);
	}
}
