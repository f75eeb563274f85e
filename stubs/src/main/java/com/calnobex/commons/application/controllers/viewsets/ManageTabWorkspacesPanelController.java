package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.controllers.viewsets.providers.ManageTableViewSettingsListInfoProvider;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: lists a table's workspaces (saved views); the selected one can be removed. */
public abstract class ManageTabWorkspacesPanelController extends PanelController {
	private final DefaultListModel<String> model = new DefaultListModel<>();
	private final JList<String> list = new JList<>(model);

	protected abstract ManageTableViewSettingsListInfoProvider<?> getManageTableViewSettingsListInfoProvider();

	protected abstract IWorkspaceCopyHelper createWorkspaceCopyHelper();

	private Workspaces getWorkspaces() {
		return getManageTableViewSettingsListInfoProvider().getWorkspaces();
	}

	@Override
	protected void initController() {
		LocalizedButton remove = new LocalizedButton(new CommonsStringKey("global.button.remove"));
		remove.addActionListener(e -> {
			if (list.getSelectedIndex() >= 0) {
				getWorkspaces().remove(list.getSelectedIndex());
				refreshData();
			}
		});
		getView().add(new JScrollPane(list), BorderLayout.CENTER);
		getView().add(remove, BorderLayout.SOUTH);
	}

	@Override
	protected void refreshData() {
		model.clear();
		for (Workspace<?> workspace : getWorkspaces())
			model.addElement(workspace.getDescription());
	}
}
