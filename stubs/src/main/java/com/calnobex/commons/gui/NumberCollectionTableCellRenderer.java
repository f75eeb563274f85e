package com.calnobex.commons.gui;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: shows a collection of numbers as one comma-separated line. */
public class NumberCollectionTableCellRenderer extends DefaultTableCellRenderer {
	@Override
	protected void setValue(Object value) {
		setText(value instanceof Collection ? ((Collection<?>) value).stream().map(String::valueOf).collect(Collectors.joining(", ")) : value == null ? "" : value.toString());
	}
}
