package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.providers.ExportTemplateInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Stand-in for the maker's framework: the export wizard's page showing the template of the export; the scope page follows. */
public class ExportPreviewTemplateWizardPanelController extends WizardPanelController {
	private final JTextArea text = new JTextArea(12, 50);

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		text.setEditable(false);
		view.add(new JScrollPane(text));
		return view;
	}

	@Override
	protected void refreshData() {
		text.setText(getNotNullProvider(ExportTemplateInfoProvider.class).getExportTemplate().get(ExportTemplate.TEMPLATE));
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return ExportGetListScopeWizardPanelController.class;
	}
}
