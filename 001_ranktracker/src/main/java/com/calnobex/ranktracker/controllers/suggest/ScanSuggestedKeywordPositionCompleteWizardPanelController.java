/*
 * Completion page for the position scan of suggested keywords. It reuses all of
 * ScanKeywordPositionCompleteWizardPanelController and changes only the header. The header key is
 * derived at class load, and the resulting bundle key set is passed through the inherited
 * wrapHeaderKeySet.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.controllers.ScanKeywordPositionCompleteWizardPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ScanSuggestedKeywordPositionCompleteWizardPanelController extends ScanKeywordPositionCompleteWizardPanelController {
	// The header resource key is kept XOR-masked and unmasked on class load.
	private static final String HEADER_KEY = unmask("".toCharArray());

	/**
	 * Index modulo 5 selects the mask, so index 9 gives 9 % 5 = 4 and the default mask 11. Chars
	 * are replaced in the given array.
	 */
	private static String unmask(char[] chars) {

		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 10;
					break;
				case 1:
					mask = 26;
					break;
				case 2:
					mask = 14;
					break;
				case 3:
					mask = 95;
					break;
				default:
					mask = 11;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {

		// Unlike the sibling panels, the key set goes through the inherited wrapper instead of
		// being returned directly.
		return wrapHeaderKeySet(new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(HEADER_KEY)));
	}
}
