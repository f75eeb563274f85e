/*
 * Position-scan page for suggested keywords. It inherits the scan behaviour from
 * ScanKeywordPositionWizardPanelController and sends the wizard to
 * ScanSuggestedKeywordPositionCompleteWizardPanelController instead of the inherited successor.
 * Its header comes from a key derived once, at class load.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.controllers.ScanKeywordPositionWizardPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ScanSuggestedKeywordPositionWizardPanelController extends ScanKeywordPositionWizardPanelController {
	// The header resource key is kept XOR-masked and unmasked on class load.
	private static final String HEADER_KEY = unmask("".toCharArray());

	/**
	 * The mask cycles every five chars: index 5 wraps back to case 0 and mask 55, and index 3 uses
	 * 111. The result is built from the modified array and interned.
	 */
	private static String unmask(char[] chars) {

		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 55;
					break;
				case 1:
					mask = 61;
					break;
				case 2:
					mask = 7;
					break;
				case 3:
					mask = 111;
					break;
				default:
					mask = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {

		// Routes to the suggested-keyword completion page, not the generic one, so the flow stays
		// inside the suggestion wizard.
		return ScanSuggestedKeywordPositionCompleteWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {

		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(HEADER_KEY));
	}
}
