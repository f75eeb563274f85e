/*
 * Turns each SearchResultTypeFilter into a localized label built from two string keys and lets the
 * default list renderer draw that text.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.ranktracker.data.util.SearchResultTypeFilter;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a SERP feature filter: the feature (or all features) and whether the site must be in it. */
public class SerpResultTypeFilterListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		SearchResultTypeFilter filter = (SearchResultTypeFilter) value;
		String type = filter.getSearchResultType() == null ? "all" : filter.getSearchResultType().name();
		// If withoutYourSite is false the label is withYourSite whatever the other flag, so a
		// filter with both flags false also reads withYourSite. Both flags true gives any, and
		// only withoutYourSite true gives withoutYourSite.
		String site = !filter.isWithoutYourSite() ? "withYourSite" : filter.isWithYourSite() ? "any" : "withoutYourSite";
		String text = new RankTrackerStringKey("serpResultTypeFilter.type." + type).getString() + ", " + new RankTrackerStringKey("serpResultTypeFilter." + site).getString();
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}
