package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.localization.stringkey.StringKey;
import java.util.Date;

/** Stand-in for the maker's framework: a calculated column of Date values. */
public abstract class CalculatedDateTypeTableColumn<R> extends CalculatedTypeTableColumn<R, Date> {
	protected CalculatedDateTypeTableColumn(StringKey header, String identifier) {
		super(DateType.TYPE, header, identifier, ColumnType.DATE);
	}
}
