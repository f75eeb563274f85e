package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a calculated column of String values. */
public abstract class CalculatedStringTypeTableColumn<R> extends CalculatedTypeTableColumn<R, String> {
	protected CalculatedStringTypeTableColumn(StringKey header, String identifier) {
		super(StringType.TYPE, header, identifier, ColumnType.TEXT);
	}
}
