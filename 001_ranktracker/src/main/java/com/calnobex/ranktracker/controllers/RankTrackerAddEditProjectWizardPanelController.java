/*
 * Defines the first add/edit project wizard step, which wraps the website panel controller and
 * takes its header text from an interned string key. It names the container around the search
 * engine preferences panel as the next step.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class RankTrackerAddEditProjectWizardPanelController extends ContainerWizardPanelController<RankTrackerAddEditProjectPanelController> {
	private final static String headerKey;

	// decodes the encrypted string key
	static {
		char[] chars = "".toCharArray();
		// Per-char XOR with keys 40, 57, 99, 115 and 9 repeating every five positions; the
		// interned result feeds the header key set.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 40;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 115;
					break;
				default:
					key = 9;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		headerKey = new String(chars).intern();
	}

	public RankTrackerAddEditProjectWizardPanelController() {
		super(RankTrackerAddEditProjectPanelController.class);
	}

	public Class<? extends WizardPanelController> getNextController() {
		return AddEditProjectSelectUseSearchEnginesWizardContainer.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this,new RankTrackerStringKey(headerKey));
	}

	/**
	 * Second wizard step, which wraps the search engine preferences panel.
	 */
	public static class AddEditProjectSelectUseSearchEnginesWizardContainer extends ContainerWizardPanelController<PreferencesRankTrackerUseSearchEnginesPanelController> {
		public AddEditProjectSelectUseSearchEnginesWizardContainer() {
			super(PreferencesRankTrackerUseSearchEnginesPanelController.class);
		}
	}
}
