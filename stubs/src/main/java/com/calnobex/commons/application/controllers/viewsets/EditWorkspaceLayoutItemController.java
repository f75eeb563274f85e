package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;

/** Stand-in for the maker's framework: the toolbar item WorkspaceLayoutItem of a workspace table. */
public class EditWorkspaceLayoutItemController extends LayoutItemController<WorkspaceLayoutItem> {
	@Override
	protected WorkspaceLayoutItem createView() {
		return new WorkspaceLayoutItem();
	}
}
