package com.calnobex.commons.gui.util;

/** Stand-in for the maker's framework: the states a button icon is drawn for. */
public enum IconType {
	NORMAL, SELECTED, ROLLOVER, PRESSED, ROLLOVER_SELECTED
}
