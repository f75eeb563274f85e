package com.calnobex.commons.application.modules.widget.util.table;

/** Stand-in for the maker's framework: draws one cell of a widget table as HTML. */
public interface HTMLRenderer {
	String getHTML(Object value, int row, int column);
}
