package com.calnobex.commons.application.modules.export.data.providers;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** Stand-in for the maker's framework: found up the controller tree, it gives the extra page of an export template wizard. */
public interface ExportTemplateAdditionalControllerClassProvider {
	Class<? extends WizardPanelController> getExportTemplateAdditionalController();
}
