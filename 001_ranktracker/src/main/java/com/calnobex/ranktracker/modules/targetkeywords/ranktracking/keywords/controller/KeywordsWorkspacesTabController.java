/*
 * Gives the project's keyword workspaces one tab each and forwards selection changes in the active
 * tab to one listener. It reads the workspaces from the project on each call.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller;

import com.calnobex.commons.application.controllers.viewsets.WorkspacesTabController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One tab per keywords workspace of the project, each showing a KeywordsPanelController.
 */
public class KeywordsWorkspacesTabController extends WorkspacesTabController<KeywordsPanelController, Keyword> {
	/**
	 * Only one listener is held. Setting another replaces it, and until one is set, events are
	 * dropped.
	 */
	private ListSelectionListener keywordSelectionListener;

	public KeywordsWorkspacesTabController() {
		super(KeywordsPanelController.class, "keywordsWorkspacesTab");
	}

	@Override
	public Workspaces getWorkspaces() {
		return ((RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getKeywords().getWorkspaces();
	}

	@Override
	public boolean isWorkspaceChangeAllowed() {
		// The user may always switch workspaces here.
		return true;
	}

	public void setKeywordSelectionListener(ListSelectionListener keywordSelectionListener) {
		this.keywordSelectionListener = keywordSelectionListener;
	}

	/**
	 * Only a selection change in the shown workspace reaches the listener.
	 */
	void fireKeywordChanged(KeywordsPanelController tabKeywordsPanelController, ListSelectionEvent e) {
		// The active controller is compared by identity. Selection events from panels of hidden
		// tabs are dropped.
		if (getActiveController() == tabKeywordsPanelController && keywordSelectionListener != null) {
			keywordSelectionListener.valueChanged(e);
		}
	}
}
