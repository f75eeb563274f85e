/*
 * Renders a list of SERP result records as one comma-separated line of localized type names, and
 * that same line serves as the cell's tooltip.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.application.modules.io.searchengine.data.SerpSearchResultRecord;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;
import java.util.List;
import java.util.StringJoiner;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the SERP features of a position, the ones holding the site marked with an asterisk.
 */
public class SearchResultTypesCellEditorRenderer extends DefaultTableCellRenderer {
	/**
	 * Null gives an empty string. Each element must be a SerpSearchResultRecord, looked up under
	 * serpResultTypeFilter.type.<enum name>; e.g. two records with only the second holding the
	 * site give "A, B*", where A and B are their localized names.
	 */
	public static String toString(List value) {
		StringJoiner text = new StringJoiner(", ");
		if (value != null) {
			for (Object element : value) {
				SerpSearchResultRecord result = (SerpSearchResultRecord) element;
				text.add(new RankTrackerStringKey("serpResultTypeFilter.type." + result.getSearchResultType().name()).getString() + (result.hasInResult() ? "*" : ""));
			}
		}
		return text.toString();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Null is passed so the default renderer sets no text from the raw list but still applies
		// the selection colours and focus.
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		setText(toString((List) value));
		// An empty cell gets no tooltip rather than an empty one.
		setToolTipText(getText().isEmpty() ? null : getText());
		return this;
	}
}
