package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** Stand-in for the maker's framework: a wizard that sets up the project shown by the application. */
public abstract class AddEditProjectWizardDialogController<P extends Project> extends WizardDialogController implements ProjectInfoProvider<P> {
	protected AddEditProjectWizardDialogController(Class<? extends WizardPanelController> firstPage, String name) {
		super(firstPage, new CommonsStringKey(name), name);
	}

	@SuppressWarnings("unchecked")
	public P getProject() {
		return (P) ((ApplicationControllerImpl<?>) getApplicationController()).getProject();
	}
}
