package com.calnobex.commons.application.gui.ctable.model;

/** Stand-in for the maker's framework: the usual model of a customizable table. */
public class CustomizibleTableModel<T> extends AbstractCustomizibleTableModel<T> {
	public CustomizibleTableModel() {
	}

	public CustomizibleTableModel(boolean enableSelection) {
	}
}
