/*
 * Supplies the license panel with a view built from an interned string key, which is produced by
 * the static block below and passed to the view in createLicensePanelView.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.trial.controllers.LicensePanelController;
import com.calnobex.commons.application.modules.trial.views.LicensePanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class RankTrackerLicensePanelController extends LicensePanelController {
	private final static String licenseKey;

	// decodes the encrypted string key
	static {
		char[] chars = "".toCharArray();
		// Each char is XORed with a key picked by i % 5, cycling through 49, 116, 4, 85 and 106.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 49;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 4;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 106;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		licenseKey = new String(chars).intern();
	}

	@Override
	protected LicensePanelView createLicensePanelView() {
		return new LicensePanelView(new RankTrackerStringKey(licenseKey));
	}
}
