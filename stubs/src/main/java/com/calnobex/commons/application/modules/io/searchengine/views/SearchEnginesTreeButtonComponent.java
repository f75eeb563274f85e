package com.calnobex.commons.application.modules.io.searchengine.views;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import java.util.List;

/** Stand-in for the maker's framework: picks one search engine out of the given ones. */
public class SearchEnginesTreeButtonComponent extends JComboBox<SearchEngineType> {
	public void setData(List<SearchEngineType> types) {
		setModel(new DefaultComboBoxModel<>(types.toArray(new SearchEngineType[0])));
	}

	@Override
	public SearchEngineType getSelectedItem() {
		return (SearchEngineType) super.getSelectedItem();
	}
}
