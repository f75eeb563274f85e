package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.mvc.controllers.SingleTypeTabController;

/**
 * Stand-in for the maker's framework: one tab per saved workspace of a table, each a panel of class {@code P}
 * showing rows of type {@code R} in that workspace.
 */
public abstract class WorkspacesTabController<P extends WorkspacesPanelController, R> extends SingleTypeTabController<P> {
	private final String name;

	protected WorkspacesTabController(Class<P> panelClass, String name) {
		super(panelClass);
		this.name = name;
	}

	public abstract Workspaces getWorkspaces();

	public abstract boolean isWorkspaceChangeAllowed();

	@Override
	protected void initTabs() {
		getTabView().setName(name);
		for (Workspace<?> workspace : getWorkspaces().getWorkspacesList()) {
			String title = workspace.getDescription();
			addTab(title == null ? "" : title).setWorkspace(workspace);
		}
		if (getTabCount() > 0) {
			activateTab(0);
		}
	}
}
