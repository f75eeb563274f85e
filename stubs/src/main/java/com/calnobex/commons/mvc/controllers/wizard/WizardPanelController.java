package com.calnobex.commons.mvc.controllers.wizard;

import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** Stand-in for the maker's framework: one page of a wizard dialog, which is its parent. */
public abstract class WizardPanelController extends PanelController {
	/** The page that follows this one, or null when this is the last page. */
	public Class<? extends WizardPanelController> getNextController() {
		return null;
	}

	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return null;
	}

	/** Whether the wizard may finish on this page. */
	protected boolean isCanBeFinal(boolean lastPage) {
		return lastPage;
	}

	protected boolean canGoBack() {
		return true;
	}

	protected boolean canGoNext() {
		return true;
	}

	public WizardDialogController getWizardDialogController() {
		return getNotNullProvider(WizardDialogController.class);
	}
}
