package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a named group of columns in the column chooser. */
public interface IColumnCategory {
	String getIdentifier();

	StringKey getStringKey();

	int getRank();
}
