/*
 * Search engine selection page of the import keywords wizard. It keeps the base page's behaviour,
 * uses its own header strings chosen with `wizardKey`, and sends the wizard on to the import scan
 * page.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ImportKeywordsSelectSeachEnginesWizardPanelController extends SelectSeachEnginesWizardPanelController {
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// Routes the import flow to its own scan page rather than the base page's successor.
		return ImportKeywordsScanKeywordPositionWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(wizardKey));
	}

	private static final String wizardKey;

	// Decodes the key constant.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		int state;
		if (length == 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			if (state == 0) {
				char[] target = buffer;
				int position = index;
				while (true) {
					char c = target[position];
					int key;
					// Each character is XORed with the key at its index modulo 5; for example,
					// index 9 uses the fifth key.
					switch (index % 5) {
						case 0:
							key = 124;
							break;
						case 1:
							key = 28;
							break;
						case 2:
							key = 50;
							break;
						case 3:
							key = 101;
							break;
						default:
							key = 99;
							break;
					}
					target[position] = (char) (c ^ key);
					index++;
					if ((limit = limit) != 0) {
						break;
					}
					target = buffer;
					position = limit;
				}
				state = 1;
				continue;
			}
			if ((limit = limit) <= index) {
				// The interned result is assigned once to `wizardKey` before the loop ends.
				String decoded = new String(buffer).intern();
				int position = limit;
				wizardKey = decoded;
				break;
			}
			state = 0;
		}
	}
}
