/*
 * Shows an OK/Cancel dialog whose content is the Google Ads account settings panel, and carries
 * the keywords that panel collected back to whoever opened the dialog. The panel controller stores
 * them through the package-private setter at the end of a successful validation, and callers read
 * them with getCollectedKeywords after the dialog closes. The field is null until that setter
 * runs.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Collection;

public class NewProjectGoogleAdwordsAccountSettingsDialogController extends OkCancelDialogController {
	private Collection<CollectedKeyword> collectedKeywords;
	/**
	 * Two entries: index 1 is the title key and index 0 is passed as the superclass's third
	 * constructor argument.
	 */
	private static final String[] STRINGS;

	// Decodes the obfuscated string constants.
	static {
		// The default branch writes slot 0 and moves to slot 1; case 0 writes slot 1 and only then
		// publishes the array to STRINGS.
		String[] decoded = new String[2];
		String[] target = decoded;
		int slot = 0;
		String encoded = "";
		int nextCase = -1;
		decode: while (true) {
			int currentCase = nextCase;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int index = position;
					while (true) {
						char c = work[index];
						int key;
						switch (position % 5) {
							case 0:
								key = 64;
								break;
							case 1:
								key = 78;
								break;
							case 2:
								key = 14;
								break;
							case 3:
								key = 84;
								break;
							default:
								key = 61;
								break;
						}
						work[index] = (char) (c ^ key);
						position++;
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					phase = 1;
					continue;
				}
				if ((limit = limit) <= position) {
					String value = new String(buffer).intern();
					int index = limit;
					switch (currentCase) {
						case 0:
							target[slot] = value;
							STRINGS = decoded;
							break decode;
						default:
							target[slot] = value;
							target = decoded;
							slot = 1;
							encoded = "";
							nextCase = 0;
							continue decode;
					}
				}
				phase = 0;
			}
		}
	}

	public NewProjectGoogleAdwordsAccountSettingsDialogController() {
		super(null, new RankTrackerStringKey(STRINGS[1]), STRINGS[0]);
	}

	@Override
	protected void initController() {
		setContentPane(NewProjectGoogleAdwordsAccountSettingsPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// A fixed size of 470 wide by 230 high is applied when the view is created.
		view.setSize(470, 230);
	}

	@Override
	protected void refreshData() {

	}

	public Collection<CollectedKeyword> getCollectedKeywords() {
		// Returns null when no keywords were stored.
		return collectedKeywords;
	}

	void setCollectedKeywords(Collection<CollectedKeyword> collectedKeywords) {
		this.collectedKeywords = collectedKeywords;
	}
}
