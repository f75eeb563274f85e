/*
 * Dialog controller for adding found keywords. It opens on AddFoundKeywordWizardPanelController,
 * and its title key is built once in the static initializer.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.found;

import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractKeywordsWizardDialogController;
import com.calnobex.ranktracker.data.FoundKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class AddFoundKeywordsWizardDialogController extends AbstractKeywordsWizardDialogController<FoundKeyword> {

	private static final String titleKey;
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		// each char is xored with a repeating five-value mask
		if (chars.length > 0) do {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 55;
					break;
				case 1:
					mask = 14;
					break;
				case 2:
					mask = 101;
					break;
				case 3:
					mask = 111;
					break;
				default:
					mask = 42;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		} while (i < chars.length);
		titleKey = new String(chars).intern();
	}

	public AddFoundKeywordsWizardDialogController() {
		// Each dialog passes the same interned title key, wrapped in a new RankTrackerStringKey.
		super(AddFoundKeywordWizardPanelController.class,
				new RankTrackerStringKey(titleKey));
	}
}
