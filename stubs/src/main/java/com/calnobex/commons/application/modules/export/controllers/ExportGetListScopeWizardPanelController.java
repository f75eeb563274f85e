package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the export wizard's last page, where the user picks which records to export. */
public class ExportGetListScopeWizardPanelController extends WizardPanelController {
	private final JRadioButton selected = new JRadioButton(new ExportStringKey("export.scope.selected").getString());
	private final JRadioButton allInTable = new JRadioButton(new ExportStringKey("export.scope.allInTable").getString());
	private final JRadioButton allInProject = new JRadioButton(new ExportStringKey("export.scope.allInProject").getString());
	private RecordListPanelInfoProvider<?> records;

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
		buttons.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		ButtonGroup group = new ButtonGroup();
		for (JRadioButton button : new JRadioButton[]{selected, allInTable, allInProject}) {
			group.add(button);
			buttons.add(button);
		}
		view.add(buttons, BorderLayout.NORTH);
		return view;
	}

	@Override
	protected void refreshData() {
		records = getNotNullProvider(RecordListPanelInfoProvider.class);
		selected.setEnabled(!records.getSelectedRecords().isEmpty());
		(selected.isEnabled() ? selected : allInTable).setSelected(true);
	}

	@Override
	protected void collectData() {
		((ExportWizardDialogController) getWizardDialogController()).setEntities(selected.isSelected() ? records.getSelectedRecords()
				: allInTable.isSelected() ? records.getAllInTable() : records.getAllInProject());
	}
}
