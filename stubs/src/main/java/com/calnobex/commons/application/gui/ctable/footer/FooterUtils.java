package com.calnobex.commons.application.gui.ctable.footer;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;

/** Stand-in for the maker's framework: puts a table and its footer table together. */
public final class FooterUtils {
	private FooterUtils() {
	}

	public static TableWithFooterPanel createTableWithFooterPanel(CustomizableTable<?> table, FooterTableForCustomizable<?, ?> footer) {
		return new TableWithFooterPanel(table, footer);
	}
}
