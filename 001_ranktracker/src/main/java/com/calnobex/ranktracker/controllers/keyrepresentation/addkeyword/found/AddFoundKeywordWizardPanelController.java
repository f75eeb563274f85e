/*
 * Wizard panel that hosts AddFoundKeywordPanelController and moves next to
 * AddScanKeywordWizardPanelController. Its header title key is built once in a static block.
 * isCanBeFinal returns true, so this panel may be the final step whichever way the wizard is
 * moving.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.found;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AddScanKeywordWizardPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class AddFoundKeywordWizardPanelController extends
		ContainerWizardPanelController<AddFoundKeywordPanelController> {
	private static final String titleKey;
	static {
		char[] chars = "".toCharArray();
		// The loop runs only for a non-empty array; the mask depends on the position modulo 5, so
		// for example position 3 uses 38.
		int i = 0;
		// each char is xored with a repeating five-value mask
		if (chars.length > 0) do {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 86;
					break;
				case 1:
					mask = 89;
					break;
				case 2:
					mask = 94;
					break;
				case 3:
					mask = 38;
					break;
				default:
					mask = 40;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		} while (i < chars.length);
		// Interned once here and reused for every header key set built below.
		titleKey = new String(chars).intern();
	}

	public AddFoundKeywordWizardPanelController() {
		super(AddFoundKeywordPanelController.class);
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		int flowCounter = AddFoundKeywordPanelController.foundFlowCounter;
		// Each header request made while RankTrackerStringKey.flowFlag is set raises the shared
		// foundFlowCounter by one; AddFoundKeywordPanelController.getProjectKeywords flips that
		// flag whenever the counter is nonzero.
		BundleWizardInfoHeaderViewStringKeySet keySet = new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(titleKey));
		if (RankTrackerStringKey.flowFlag) {
			flowCounter++;
			AddFoundKeywordPanelController.foundFlowCounter = flowCounter;
		}
		return keySet;
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// After this panel the wizard goes to the scan step.
		return AddScanKeywordWizardPanelController.class;
	}

	@Override
	protected boolean isCanBeFinal(boolean next) {
		return true;
	}
}
