/*
 * Draws each entry of a list of search engine types as a label with the engine's icon, followed by
 * its name and a localized note that a URL was found. A null entry falls back to the default
 * rendering.
 */
package com.calnobex.ranktracker.views.landingpages;

import com.calnobex.commons.application.modules.io.searchengine.ViewDescriptor;
import com.calnobex.commons.application.modules.io.searchengine.ViewDescriptorFactory;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renderer for search engine type list to assign landing pages
 */
public class LandingPageSECellRenderer extends DefaultListCellRenderer {

	private static final CachedLocalizedStringKey URL_FOUND = new CachedLocalizedStringKey(new RankTrackerStringKey("dialog.assignLandingPage.urlFound.text"));

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (value != null) {
			// The default renderer is itself a JLabel and has already applied selection colors, so
			// only the icon and text are replaced.
			JLabel component = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			SearchEngineType searchEngine = (SearchEngineType) value;
			// Engines with the same major type get the same icon.
			ViewDescriptor vd = ViewDescriptorFactory.getSearchEngineDescriptor(searchEngine.getMajorType());
			component.setIcon(vd.getIcon());
			component.setText(searchEngine.getName() + " " + URL_FOUND.getString());
			return component;
		} else {
			return super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
		}
	}
}
