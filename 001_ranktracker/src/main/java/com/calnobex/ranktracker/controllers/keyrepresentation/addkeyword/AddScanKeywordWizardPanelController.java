/*
 * Wizard page that runs ScanKeywordPanelController's operation through its base class. It has no
 * next page, and it can be the final page only while canGoNext is true.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** Older add-keywords wizard's last page: scans the new keywords (searches, competition, groups). */
public class AddScanKeywordWizardPanelController extends OperationWizardPanelController<ScanKeywordPanelController> {
	public AddScanKeywordWizardPanelController() {
		super(ScanKeywordPanelController.class);
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return null;
	}

	@Override
	protected boolean isCanBeFinal(boolean last) {
		// The last flag is ignored; finishing depends on canGoNext alone.
		return canGoNext();
	}
}
