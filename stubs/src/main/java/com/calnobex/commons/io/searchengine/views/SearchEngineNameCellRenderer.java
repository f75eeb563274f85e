package com.calnobex.commons.io.searchengine.views;

import com.calnobex.commons.application.modules.io.searchengine.ViewDescriptorFactory;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: shows a search engine by its icon and name. */
public class SearchEngineNameCellRenderer extends DefaultTableCellRenderer {
	@Override
	protected void setValue(Object value) {
		if (value instanceof SearchEngineType) {
			SearchEngineType type = (SearchEngineType) value;
			setIcon(ViewDescriptorFactory.getSearchEngineDescriptor(type.getMajorType()).getIcon());
			setText(type.getName());
		} else {
			setIcon(null);
			super.setValue(value);
		}
	}
}
