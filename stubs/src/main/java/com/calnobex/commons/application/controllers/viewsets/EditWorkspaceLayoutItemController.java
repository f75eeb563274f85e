package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.modules.workspace.WorkspaceDialogController;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;

/** Stand-in for the maker's framework: the toolbar item WorkspaceLayoutItem of a workspace table; its button edits the table's workspace. */
public class EditWorkspaceLayoutItemController extends LayoutItemController<WorkspaceLayoutItem> {
	@Override
	protected WorkspaceLayoutItem createView() {
		WorkspaceLayoutItem item = new WorkspaceLayoutItem();
		item.getEditButton().addActionListener(e -> {
			WorkspaceDialogController dialog = createDialog(WorkspaceDialogController.class);
			dialog.setWorkspace(getNotNullProvider(CustomizableTableInfoProvider.class).getCustomizableTable().getWorkspace());
			dialog.show(item.getEditButton());
		});
		return item;
	}
}
