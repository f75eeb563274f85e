package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** Stand-in for the maker's framework: the export wizard's columns page; the exporter writes all its columns, so the scope page follows. */
public class ExportSelectColumnsPanelController extends WizardPanelController {
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return ExportGetListScopeWizardPanelController.class;
	}
}
