package com.calnobex.commons.gui.ctable;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: shows a date cell in a fixed pattern; the constants make renderers. */
public class SimpleDateFormatTableCellRenderer extends DefaultTableCellRenderer {
	public static final SimpleDateFormatTableCellRenderer DATE_FORMAT = new SimpleDateFormatTableCellRenderer("yyyy-MM-dd");
	public static final SimpleDateFormatTableCellRenderer DATE_TIME_FORMAT = new SimpleDateFormatTableCellRenderer("yyyy-MM-dd HH:mm");
	private final String pattern;

	public SimpleDateFormatTableCellRenderer(String pattern) {
		this.pattern = pattern;
	}

	public TableCellRenderer createTableCellRenderer() {
		return new SimpleDateFormatTableCellRenderer(pattern);
	}

	@Override
	protected void setValue(Object value) {
		setText(value instanceof Date ? new SimpleDateFormat(pattern).format((Date) value) : value == null ? "" : value.toString());
	}
}
