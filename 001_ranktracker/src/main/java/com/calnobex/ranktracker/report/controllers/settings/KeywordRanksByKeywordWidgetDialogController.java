/*
 * Sets up the settings dialog for the keyword ranks by keyword widget, typed to
 * KeywordRanksByKeywordWidgetSettings. The static block builds two localization keys and the
 * constructor hands them to the generic dialog. initController installs
 * KeywordRanksByKeywordWidgetPanelController as the content pane, and viewCreated applies the
 * inherited D640_480 size.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.ranktracker.report.data.KeywordRanksByKeywordWidgetSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Keyword ranks by keyword widget settings dialog controller
 * 
 * @see KeywordRanksByKeywordWidgetPanelController
 */
public class KeywordRanksByKeywordWidgetDialogController extends WidgetSettingsDialogController<KeywordRanksByKeywordWidgetSettings> {

	private static final String[] keys;

	// decodes the localization keys
	static
	{
		String[] encoded = { "", "" };
		keys = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			// Each char is XORed with a mask picked by index % 5; index 5 wraps back to case 0 and
			// mask 0x62, which is 98 in decimal. The length test keeps zero-length entries out of
			// the do-while.
			if (chars.length > 0) do {
				int mask;
				switch (index % 5) {
					case 0: mask = 0x62; break;
					case 1: mask = 89; break;
					case 2: mask = 87; break;
					case 3: mask = 21; break;
					default: mask = 54; break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			keys[n] = new String(chars).intern();
		}
	}
	
	public KeywordRanksByKeywordWidgetDialogController() {
		super(new RankTrackerStringKey(keys[1]), keys[0]);
	}

	protected void initController() {
		setContentPane(KeywordRanksByKeywordWidgetPanelController.class);
	}

	protected void refreshData() {

	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		view.setSize(D640_480);
	}
}
