package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.mvc.controllers.Controller;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the maker's framework: copies workspaces between projects, keeping only the columns the target
 * project's table has and accepts.
 */
public abstract class WorkspaceCopyHelper implements IWorkspaceCopyHelper {
	protected final Controller controller;

	protected WorkspaceCopyHelper(Controller controller) {
		this.controller = controller;
	}

	protected abstract AbstractCustomizableTable<?> getCustomizableTable(Project project);

	protected abstract boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column, Project project);

	protected abstract Workspaces getWorkspaces(Project project);

	@Override
	public void copyWorkspaces(Project source, Project target) {
		Set<String> columns = new HashSet<>();
		for (CustomizableTableColumn<?, ?> column : getCustomizableTable(target).getCustomizibleTableModel().getColumns())
			if (acceptAvailableColumn(column, target))
				columns.add(column.getIdentifier());
		Workspaces workspaces = getWorkspaces(target);
		for (Workspace<?> workspace : getWorkspaces(source)) {
			Workspace<?> copy = new Workspace<>(workspaces).copy(workspace);
			copy.getColumnProperties().removeIf(p -> !columns.contains(p.getColumnIdentifier()));
			workspaces.add(copy);
		}
	}
}
