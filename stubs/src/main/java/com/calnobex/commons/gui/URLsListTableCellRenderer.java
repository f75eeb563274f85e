package com.calnobex.commons.gui;

import com.calnobex.commons.gui.renderer.URLTableCellRenderer;

import java.util.Collection;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: shows a collection of URLs as one comma-separated link line. */
public class URLsListTableCellRenderer extends URLTableCellRenderer {
	@Override
	protected void setValue(Object value) {
		super.setValue(value instanceof Collection ? ((Collection<?>) value).stream().map(String::valueOf).collect(Collectors.joining(", ")) : value);
	}
}
