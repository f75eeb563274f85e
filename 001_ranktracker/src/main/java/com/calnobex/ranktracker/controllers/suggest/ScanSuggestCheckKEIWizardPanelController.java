/*
 * Wizard step that runs the KEI update for the suggested keywords. The superclass is given
 * UpdateKEIForSuggestedKeywordsProgressPanelController as the progress panel that the type
 * parameter names, and the step reports SuggestAndKEICheckCompletePanelController as the panel
 * that follows it. The header text key is derived once, at class load, and is wrapped into a
 * bundle key set on each request.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ScanSuggestCheckKEIWizardPanelController extends OperationWizardPanelController<UpdateKEIForSuggestedKeywordsProgressPanelController> {
	// The header resource key is kept XOR-masked and unmasked on class load.
	private static final String HEADER_KEY = unmask("".toCharArray());

	/**
	 * Undoes the mask in place by XORing each char with a value chosen by its index modulo 5, so
	 * index 7 uses 7 % 5 = 2 and mask 38. The argument array is overwritten, and the result is
	 * interned.
	 */
	private static String unmask(char[] chars) {

		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 21;
					break;
				case 1:
					mask = 33;
					break;
				case 2:
					mask = 38;
					break;
				case 3:
					mask = 80;
					break;
				default:
					mask = 32;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public ScanSuggestCheckKEIWizardPanelController() {

		// Passes the same progress controller class that the generic parameter declares.
		super(UpdateKEIForSuggestedKeywordsProgressPanelController.class, true);
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {

		return SuggestAndKEICheckCompletePanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {

		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(HEADER_KEY));
	}
}
