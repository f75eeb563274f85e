package com.calnobex.commons.application.modules.workspace;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

/**
 * Stand-in for the maker's framework: edits which columns a workspace shows. It lists the table's columns with
 * check marks under the anchor; a change is written into the workspace and the table shows it again.
 */
public class WorkspaceDialogController extends Controller {
	private IWorkspace workspace;

	public void setWorkspace(IWorkspace workspace) {
		this.workspace = workspace;
	}

	@SuppressWarnings("unchecked")
	public void show(Component anchor) {
		AbstractCustomizableTable<?> table = getNotNullProvider(CustomizableTableInfoProvider.class).getCustomizableTable();
		JPopupMenu menu = new JPopupMenu();
		boolean all = workspace.getColumnsProperties().isEmpty();
		for (CustomizableTableColumn<?, ?> column : table.getCustomizibleTableModel().getColumns()) {
			String id = column.getIdentifier();
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(column.getHeaderText(), all || workspace.getColumnsProperties().stream().anyMatch(p -> id.equals(p.getColumnIdentifier())));
			item.addActionListener(e -> {
				if (workspace.getColumnsProperties().isEmpty()) {
					table.getCustomizibleTableModel().getColumns().forEach(c -> add(c.getIdentifier()));
				}
				if (!item.isSelected()) {
					workspace.getColumnsProperties().removeIf(p -> id.equals(p.getColumnIdentifier()));
				} else {
					add(id);
				}
				table.applyView(workspace);
			});
			menu.add(item);
		}
		menu.show(anchor, 0, anchor.getHeight());
	}

	@SuppressWarnings("unchecked")
	private void add(String id) {
		if (workspace instanceof Workspace) {
			((Workspace<?>) workspace).addColumnProperty(id);
		} else {
			((List<IColumnsProperty>) workspace.getColumnsProperties()).add(new ColumnsPropertyImpl(id));
		}
	}
}
