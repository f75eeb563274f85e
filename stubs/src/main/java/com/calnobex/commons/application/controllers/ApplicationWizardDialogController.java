package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** Stand-in for the maker's framework: a wizard dialog opened from the application's settings screens. */
public abstract class ApplicationWizardDialogController extends WizardDialogController {
	protected ApplicationWizardDialogController(Class<? extends WizardPanelController> firstPage, StringKey title, String name) {
		super(firstPage, title, name);
	}
}
