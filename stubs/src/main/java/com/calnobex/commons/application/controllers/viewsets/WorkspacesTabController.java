package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.mvc.controllers.SingleTypeTabController;

/**
 * Stand-in for the maker's framework: one tab per saved workspace of a table, each a panel of class {@code P}
 * showing rows of type {@code R} in that workspace.
 */
public abstract class WorkspacesTabController<P extends WorkspacesPanelController, R> extends SingleTypeTabController<P> implements com.calnobex.commons.application.controllers.viewsets.providers.ManageTableViewSettingsListInfoProvider<R> {
	private final String name;

	protected WorkspacesTabController(Class<P> panelClass, String name) {
		super(panelClass);
		this.name = name;
	}

	public abstract Workspaces getWorkspaces();

	public abstract boolean isWorkspaceChangeAllowed();

	/** Whether a column of the table may be listed in the workspaces. */
	public boolean acceptAvailableColumn(com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn<?, ?> column) {
		return true;
	}

	/** The table the workspaces are for: the active tab's. */
	public com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable<?> getCustomizableTable() {
		P active = getActiveController();
		return active == null ? null : active.getTable();
	}

	protected com.calnobex.commons.application.data.IProject getProject() {
		return ((com.calnobex.commons.application.data.providers.ProjectInfoProvider<?>) getProvider(com.calnobex.commons.application.data.providers.ProjectInfoProvider.class)).getProject();
	}

	/** Copies workspaces between projects; none by default. */
	protected IWorkspaceCopyHelper createWorkspaceCopyHelper() {
		return null;
	}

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
