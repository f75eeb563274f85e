/*
 * Sets up the settings dialog for the keywords moved up/down widget, typed to
 * KeywordsMovedUpDownWidgetSettings. Its static block builds two localization keys and the
 * constructor passes them to the generic dialog. initController installs
 * KeywordMovedUpDownWidgetPanelController as the content pane, and viewCreated gives the window a
 * fixed size.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.ranktracker.report.data.KeywordsMovedUpDownWidgetSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Keywords moved up/down widget settings dialog controller
 * 
 * @see KeywordMovedUpDownWidgetPanelController
 */
public class KeywordMovedUpDownWidgetDialogController extends WidgetSettingsDialogController<KeywordsMovedUpDownWidgetSettings> {

	private static final String[] keys;

	// decodes the localization keys
	static
	{
		String[] encoded = { "", "" };
		keys = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			// Masks cycle by position mod 5, so position 3 is XORed with 91 and position 8 (8 % 5
			// = 3) with 91 again; zero-length entries skip the do-while through this check.
			if (chars.length > 0) do {
				int mask;
				switch (index % 5) {
					case 0: mask = 39; break;
					case 1: mask = 14; break;
					case 2: mask = 98; break;
					case 3: mask = 91; break;
					default: mask = 57; break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			keys[n] = new String(chars).intern();
		}
	}

	public KeywordMovedUpDownWidgetDialogController() {
		super(new RankTrackerStringKey(keys[1]), keys[0]);
	}

	protected void initController() {
		setContentPane(KeywordMovedUpDownWidgetPanelController.class);
	}

	protected void refreshData() {

	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// A fixed 470 by 200 pixels, unlike the inherited D640_480 size that the other dialogs in
		// this package pass.
		view.setSize(470, 200);
	}

}
