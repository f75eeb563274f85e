package com.calnobex.commons.application.modules.io.searchengine.views;

import com.calnobex.commons.application.gui.treetable.SelectableTreeTableModel;
import com.calnobex.commons.application.modules.io.searchengine.views.model.SelectSearchEnginesComponentModel;
import com.calnobex.commons.gui.StateSelectBox.State;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: search engines grouped (by country) under one root, ticked by a component model. */
public class SelectSearchEnginesTreeTableModel extends SelectableTreeTableModel {
	public SelectSearchEnginesTreeTableModel(SEGroups root, boolean rootVisible) {
		super(root);
	}

	public static class SEGroups extends ListBranchCheckNode<SearchEngineType> {
		public SEGroups(SelectSearchEnginesComponentModel model) {
			super(null);
		}
	}

	/** A group; its user object is the first engine put in it, and it is shown by that engine's country. */
	public static class SEGroup extends ListBranchCheckNode<SearchEngineType> {
		public SEGroup(SelectSearchEnginesComponentModel model, SEGroups parent, SearchEngineType searchEngineType, boolean defaultGroup,
				boolean defaultSelected, boolean expanded) {
			super(searchEngineType);
		}

		@Override
		public String toString() {
			return getUserObject().getCountry().getName();
		}
	}

	public static class SEngineNode extends CheckNode<SearchEngineType> {
		private final SelectSearchEnginesComponentModel model;

		public SEngineNode(SEGroup group, SelectSearchEnginesComponentModel model, SearchEngineType searchEngineType, boolean defaultSelected) {
			super(searchEngineType, false);
			this.model = model;
		}

		@Override
		public State getState() {
			return model.isSelected(getUserObject()) ? State.SELECTED : State.NOT_SELECTED;
		}

		@Override
		public String toString() {
			return getUserObject().getName();
		}
	}
}
