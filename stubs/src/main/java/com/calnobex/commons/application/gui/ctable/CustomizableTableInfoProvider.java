package com.calnobex.commons.application.gui.ctable;

/** Stand-in for the maker's framework: a controller that shows a customizable table. */
public interface CustomizableTableInfoProvider<T> {
	AbstractCustomizableTable<T> getCustomizableTable();
}
