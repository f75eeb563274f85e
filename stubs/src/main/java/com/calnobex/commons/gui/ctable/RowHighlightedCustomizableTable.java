package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;

/** Stand-in for the maker's framework: a customizable table whose selected row is highlighted. */
public class RowHighlightedCustomizableTable<T> extends CustomizableTable<T> {
	public RowHighlightedCustomizableTable(boolean enableSelection, AbstractCustomizibleTableModel<T> model) {
		super(enableSelection, model);
	}
}
