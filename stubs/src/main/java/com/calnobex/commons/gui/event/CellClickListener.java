package com.calnobex.commons.gui.event;

/** Stand-in for the maker's framework: told of a click inside a table cell. */
@FunctionalInterface
public interface CellClickListener extends java.util.EventListener {
	void mouseClicked(CellClickEvent event);
}
