/*
 * Wraps NewProjectURLPanelController as a step of the new-project wizard. It names the Google
 * accounts step as the next one and builds its header from the web URL string key.
 */
package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class NewProjectWizardPanelController extends ContainerWizardPanelController<NewProjectURLPanelController> {

	public NewProjectWizardPanelController() {
		super(NewProjectURLPanelController.class);
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
	    // After the address is accepted the wizard moves to this step, whatever the panel
	    // gathered.
	    return NewProjectSetGoogleAccountsWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey("project.wizardHeader.weburl"));
	}
}
