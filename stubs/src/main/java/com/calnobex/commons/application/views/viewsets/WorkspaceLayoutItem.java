package com.calnobex.commons.application.views.viewsets;

import com.calnobex.commons.application.modules.workspace.EditColumnButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: the edit-workspace button of a table toolbar. */
public class WorkspaceLayoutItem extends LocalizedPanel {
	private final EditColumnButton editButton = new EditColumnButton(new CommonsStringKey("toolbar.button.editWorkspace"), "editWorkspaceButton");

	public EditColumnButton getEditButton() {
		return editButton;
	}
}
