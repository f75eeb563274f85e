/*
 * Manages workspace tabs over the project's keywords, each tab backed by a
 * KeywordsPanelController. Creating the view registers a SwitchControllersListener that hooks each
 * tab's table selection once; those events reach the one listener given through
 * setKeywordSelectionListener only while their tab is active. acceptAvailableColumn decides which
 * columns may be offered: competitor columns never, search engine position columns only for
 * engines the project uses, all others always. getCustomizableTable returns the active tab's
 * table, or builds a table bound to the project when no tab is active.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.SearchEngineKeywordPositionDataColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.CompetitorTableColumn;
import com.calnobex.commons.application.modules.project.controllers.ProjectPanelController;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.controllers.viewsets.IWorkspaceCopyHelper;
import com.calnobex.commons.application.controllers.viewsets.WorkspacesTabController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.modules.bind.TagsTableModifiedListener;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.mvc.views.TabViewPanel;
import com.calnobex.ranktracker.controllers.props.RankTrackerPropsDialogController;
import com.calnobex.ranktracker.controllers.props.RankTrackerPropsTreeViewController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.KeywordsTable;

import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import java.util.List;

public class KeywordsWorkspacesTabController extends WorkspacesTabController<KeywordsPanelController, Keyword> {
	private ListSelectionListener keywordSelectionListener;
	/**
	 * Set once by the static initializer and passed to the superclass as the tab name.
	 */
	private static final String TAB_NAME;

	// Decodes the obfuscated string constant.
	static {
		// Decodes a single string with the same position-keyed XOR loop; when position reaches
		// limit, the buffer is interned and stored in TAB_NAME.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int position = 0;
		int limit = length;
		char[] buffer = chars;
		int phase;
		if (length <= 1) {
			phase = 0;
		} else {
			phase = 1;
		}
		while (true) {
			if (phase == 0) {
				char[] work = buffer;
				int index = position;
				while (limit > 0) {
					char c = work[index];
					int key;
					switch (position % 5) {
						case 0:
							key = 2;
							break;
						case 1:
							key = 37;
							break;
						case 2:
							key = 35;
							break;
						case 3:
							key = 28;
							break;
						default:
							key = 41;
							break;
					}
					work[index] = (char) (c ^ key);
					position++;
					if ((limit = limit) != 0) {
						break;
					}
					work = buffer;
					index = limit;
				}
				phase = 1;
				continue;
			}
			if ((limit = limit) <= position) {
				String value = new String(buffer).intern();
				int index = limit;
				TAB_NAME = value;
				break;
			}
			phase = 0;
		}
	}

	public KeywordsWorkspacesTabController() {
		super(KeywordsPanelController.class, TAB_NAME);
	}

	@Override
	protected TabViewPanel createView(int index, String title) {
		TabViewPanel tabViewPanel = super.createView(index, title);
		// Each createView call adds a new listener instance, and each instance keeps its own set
		// of hooked panels.
		addSwitchControllersListener(new SwitchControllersListener(this));
		return tabViewPanel;
	}

	protected void initDataInRefresh() {
		// Changes to the project's tag table are reported to a TagsTableModifiedListener built
		// around this controller.
		getProject().getTagsList().addTableModifiedListener(new TagsTableModifiedListener(this));
	}

	@Override
	public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
		// Competitor columns are never offered in these tabs.
		if(column instanceof CompetitorTableColumn) {
			return false;
		} else if(column instanceof SearchEngineKeywordPositionDataColumn) {
			SearchEngineKeywordPositionDataColumn cl = (SearchEngineKeywordPositionDataColumn) column;
			SearchEngineType searchEngineType = cl.getSearchEngineType();
			// Example: if the project uses engines A and B, a position column for engine A is
			// accepted and one for engine C is rejected.
			List<SearchEngineType> engines = getProvider(UseSearchEngineListInfoProvider.class).getUseSearchEngineList();
			return engines.contains(searchEngineType);
		} else {
			return true;
		}
	}

	@Override
	public Workspaces getWorkspaces() {
		return getProject().getKeywords().getWorkspaces();
	}

	public void tableOptions() {
		PropsDialogController.show(getProvider(ProjectPanelController.class), RankTrackerPropsDialogController.class, RankTrackerPropsTreeViewController.MANAGE_WORKSPACES_PATH);
	}

	@Override
	public boolean isWorkspaceChangeAllowed() {
		// Workspace switching is always allowed here.
		return true;
	}

	@Override
	public KeywordsTable getCustomizableTable() {
		// getActiveController returns null while no tab is active; the fallback branch covers that
		// case.
		KeywordsPanelController activeController = getActiveController();
		if(activeController != null) {
			return activeController.getTable();
		} else {
			// The fallback table gets an empty popup menu and a TableDataProvider that forwards
			// cell clicks to whichever panel is active when the click happens; a new table is
			// built on each call.
			KeywordsTable keywordsTable = new KeywordsTable(this, new JPopupMenu(), new TableDataProvider(this));
			keywordsTable.setData(getProject(), this);
			return keywordsTable;
		}
	}

	@Override
	protected RankTrackerProject getProject() {
		// The cast requires the provided project to be a RankTrackerProject; any other type throws
		// ClassCastException.
		return (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
	}

	@Override
	protected IWorkspaceCopyHelper createWorkspaceCopyHelper() {
		return new KeywordsWorkspaceCopyHelper(this);
	}

	public void setKeywordSelectionListener(ListSelectionListener keywordSelectionListener) {
		this.keywordSelectionListener = keywordSelectionListener;
	}

	/**
	 * Events from tabs that are not active are dropped. setKeywordSelectionListener must have been
	 * called before the active tab's selection changes, or valueChanged is called on null.
	 */
	void onKeywordSelectionChanged(KeywordsPanelController tabKeywordsPanelController, ListSelectionEvent e) {
		if(getActiveController() == tabKeywordsPanelController) {
			keywordSelectionListener.valueChanged(e);
		}
	}

	/** Passes the selection of each tab's keywords table on while that tab is the active one. */
	static class SwitchControllersListener implements java.util.function.Consumer<KeywordsPanelController> {
		private final KeywordsWorkspacesTabController controller;
		/**
		 * An identity-based set, so each panel instance is hooked once even if its equals is
		 * overridden; accepting the same panel again adds no second selection listener.
		 */
		private final java.util.Set<KeywordsPanelController> hooked = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

		SwitchControllersListener(KeywordsWorkspacesTabController controller) {
			this.controller = controller;
		}

		@Override
		public void accept(KeywordsPanelController panel) {
			if (hooked.add(panel))
				panel.getTable().getSelectionModel().addListSelectionListener(e -> controller.onKeywordSelectionChanged(panel, e));
		}
	}

	/** Hands a click in a keyword difficulty cell to the active tab's panel. */
	static class TableDataProvider implements com.calnobex.commons.gui.event.CellClickListener {
		private final KeywordsWorkspacesTabController controller;

		TableDataProvider(KeywordsWorkspacesTabController controller) {
			this.controller = controller;
		}

		@Override
		public void mouseClicked(com.calnobex.commons.gui.event.CellClickEvent event) {
			KeywordsPanelController active = controller.getActiveController();
			// With no active tab the click is ignored; otherwise a new view handler is built for
			// each click.
			if (active != null)
				new KeywordsPanelController.KeywordsPanelViewHandler(active).mouseClicked(event);
		}
	}
}
