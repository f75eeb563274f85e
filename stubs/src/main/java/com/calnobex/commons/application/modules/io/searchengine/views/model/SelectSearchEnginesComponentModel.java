package com.calnobex.commons.application.modules.io.searchengine.views.model;

import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEGroup;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEGroups;
import com.calnobex.commons.gui.StateSelectBox.State;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: which engines of a search-engine tree are ticked. */
public interface SelectSearchEnginesComponentModel {
	boolean isSelected(SearchEngineType searchEngineType);

	void setSelected(SearchEngineType searchEngineType, boolean selected, boolean showMessage);

	boolean testSelection(SEGroup seGroup, State state, boolean showMessage);

	boolean testSelection(SEGroups seGroups, State state, boolean showMessage);
}
