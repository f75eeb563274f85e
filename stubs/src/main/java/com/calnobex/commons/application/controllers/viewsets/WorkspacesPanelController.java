package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;


/**
 * Stand-in for the maker's framework: a panel showing a table in a workspace (its saved view). Toolbar items
 * (quick search, filter, workspace) are child controllers whose views the subclass places.
 */
public abstract class WorkspacesPanelController extends PanelController implements CustomizableTableInfoProvider {
	protected IWorkspace workspace;

	protected abstract LocalizedPanel createPanelView();

	public abstract AbstractCustomizableTable<?> getTable();

	@Override
	protected LocalizedPanel createView() {
		return createPanelView();
	}

	@Override
	public AbstractCustomizableTable getCustomizableTable() {
		return getTable();
	}

	public IWorkspace getWorkspace() {
		return workspace;
	}

	public void setWorkspace(IWorkspace workspace) {
		this.workspace = workspace;
		getTable().applyView(workspace);
	}

	public void refreshFilter() {
		getTable().refreshFilter();
	}
}
