package com.calnobex.commons.application.gui.renderer;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import java.awt.Component;

/** Stand-in for the maker's framework: shows a search engine in a list by its name. */
public class SearchEngineListCellRenderer extends DefaultListCellRenderer {

	protected String getText(SearchEngineType searchEngineType) {
		return searchEngineType.getName();
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		return super.getListCellRendererComponent(list, value instanceof SearchEngineType type ? getText(type) : value, index, isSelected, cellHasFocus);
	}
}
