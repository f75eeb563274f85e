package com.calnobex.commons.application.modules.io.searchengine.views.model;

import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEGroup;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEGroups;
import com.calnobex.commons.gui.StateSelectBox.State;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: which engines of a search-engine tree are ticked. */
public abstract class SelectSearchEnginesComponentModel {
	public abstract boolean isSelected(SearchEngineType searchEngineType);

	public abstract void setSelected(SearchEngineType searchEngineType, boolean selected, boolean showMessage);

	public abstract boolean testSelection(SEGroup seGroup, State state, boolean showMessage);

	public abstract boolean testSelection(SEGroups seGroups, State state, boolean showMessage);
}
