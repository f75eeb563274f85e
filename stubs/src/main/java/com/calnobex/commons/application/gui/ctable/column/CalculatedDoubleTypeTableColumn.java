package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a calculated column of Double values. */
public abstract class CalculatedDoubleTypeTableColumn<R> extends CalculatedTypeTableColumn<R, Double> {
	protected CalculatedDoubleTypeTableColumn(StringKey header, String identifier) {
		super(DoubleType.TYPE, header, identifier, ColumnType.NUMBER);
	}
}
