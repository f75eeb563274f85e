package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.mvc.controllers.Controller;

/** Stand-in for the maker's framework: what copying workspaces between projects asks of the application (the table, its accepted columns, the workspaces). */
public abstract class WorkspaceCopyHelper implements IWorkspaceCopyHelper {
	protected final Controller controller;

	protected WorkspaceCopyHelper(Controller controller) {
		this.controller = controller;
	}

	protected abstract AbstractCustomizableTable<?> getCustomizableTable(Project project);

	protected abstract boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column, Project project);

	protected abstract Workspaces getWorkspaces(Project project);
}
