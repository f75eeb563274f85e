/*
 * Sets up the settings dialog for the competitors' keyword ranks widget, typed to
 * KeywordRanksCompetitorsWidgetSettings. A static block builds two localization keys and the
 * constructor passes them to the generic dialog. initController installs
 * KeywordRanksCompetitorsWidgetPanelController as the content pane, and viewCreated applies the
 * inherited D640_480 size.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Keyword ranks of competitors widget settings dialog controller
 *
 * @see KeywordRanksCompetitorsWidgetPanelController
 */
public class KeywordRanksCompetitorsWidgetDialogController extends WidgetSettingsDialogController<KeywordRanksCompetitorsWidgetSettings> {

	private static final String[] keys;

	// decodes the localization keys
	static
	{
		String[] encoded = { "", "" };
		keys = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			// Position index % 5 picks the mask, so index 2 is XORed with 88; zero-length entries
			// skip the loop.
			if (chars.length > 0) do {
				int mask;
				switch (index % 5) {
					case 0: mask = 83; break;
					case 1: mask = 58; break;
					case 2: mask = 88; break;
					case 3: mask = 61; break;
					default: mask = 87; break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			keys[n] = new String(chars).intern();
		}
	}
	
	/**
	 * Here keys[0] is wrapped in the RankTrackerStringKey and keys[1] goes as the plain second
	 * argument, the reverse of the indexes the sibling dialogs in this package use.
	 */
	public KeywordRanksCompetitorsWidgetDialogController() {
		super(new RankTrackerStringKey(keys[0]), keys[1]);
	}

	protected void initController() {
		setContentPane(KeywordRanksCompetitorsWidgetPanelController.class);
	}

	protected void refreshData() {

	}

	protected void viewCreated(LocalizedDialog view) {
		view.setSize(D640_480);
	}
}
