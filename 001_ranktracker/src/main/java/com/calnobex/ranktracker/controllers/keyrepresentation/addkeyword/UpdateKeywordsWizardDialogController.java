/*
 * Wizard dialog controller that opens on UpdateKEIProgressWizardPanelController and provides,
 * through KeywordListInfoProvider, a keyword list that its caller sets. A static block builds five
 * interned key strings: entries 0 and 1 go to the constructor, and entries 2 to 4 become the
 * public title keys.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword;

import com.calnobex.ranktracker.controllers.ChangeKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.update.UpdateKEIProgressWizardPanelController;
import com.calnobex.ranktracker.data.IKeyword;
import com.calnobex.ranktracker.data.providers.KeywordListInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;

public class UpdateKeywordsWizardDialogController<K extends IKeyword> extends ChangeKeywordsWizardDialogController implements KeywordListInfoProvider {

	public static final RankTrackerStringKey TITLE_SELECTED;
	public static final RankTrackerStringKey TITLE_TABLE;

	public static final RankTrackerStringKey TITLE_ALL;

	/**
	 * Stays null until setKeywordList is called; getKeywordList returns the same list reference.
	 */
	private List<K> keywordList;

	private static final String[] keyStrings;
	static {
		// Five slots, one for each key string that the titles and the constructor use.
		String[] strings = new String[5];
		for (int index = 0; index < strings.length; index++) {
			char[] chars = "".toCharArray();
			// i restarts at 0 for each string, so the mask cycle begins again at the first
			// character of each one.
			int i = 0;
			// each char is xored with a repeating five-value mask
			if (chars.length > 0) do {
				int mask;
				// The mask depends on the position modulo 5; for example, position 7 gives case 2
				// and mask 17.
				switch (i % 5) {
					case 0:
						mask = 40;
						break;
					case 1:
						mask = 32;
						break;
					case 2:
						mask = 17;
						break;
					case 3:
						mask = 34;
						break;
					default:
						mask = 71;
						break;
				}
				chars[i] = (char) (chars[i] ^ mask);
				i++;
			} while (i < chars.length);
			strings[index] = new String(chars).intern();
		}
		keyStrings = strings;
		// The title keys use entries 3, 2 and 4, so changing the order of the strings changes
		// which title each constant carries.
		TITLE_SELECTED = new RankTrackerStringKey(keyStrings[3]);
		TITLE_TABLE = new RankTrackerStringKey(keyStrings[2]);
		TITLE_ALL = new RankTrackerStringKey(keyStrings[4]);
	}

	public UpdateKeywordsWizardDialogController() {
		super(UpdateKEIProgressWizardPanelController.class, new RankTrackerStringKey(keyStrings[0]), keyStrings[1]);
	}

	public void setKeywordList(List<K> keywordList) {
		this.keywordList = keywordList;
	}

	@Override
	public List<K> getKeywordList() {
		return keywordList;
	}
}
