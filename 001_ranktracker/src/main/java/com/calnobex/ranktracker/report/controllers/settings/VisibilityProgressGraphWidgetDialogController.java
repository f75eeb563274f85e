/*
 * Builds the settings dialog for the visibility progress graph widget. The constructor passes the
 * base class a localized key and a plain string taken from titleKeys. initController installs the
 * matching panel controller as content, and viewCreated fixes the dialog size.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.ranktracker.report.data.VisibilityProgressGraphWidgetSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class VisibilityProgressGraphWidgetDialogController extends WidgetSettingsDialogController<VisibilityProgressGraphWidgetSettings> {
	
	/**
	 * Filled once when the class loads, because static initializers run before the constructor can
	 * read them. Index 1 becomes the string key and index 0 the second super argument.
	 */
	private static final String[] titleKeys = {decode(""), decode("")};

	// XORs each character with a repeating five-value mask
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The mask is chosen by position modulo 5; for example index 7 gives 7 % 5 = 2, so
			// mask 5.
			switch (i % 5) {
				case 0:
					mask = 90;
					break;
				case 1:
					mask = 66;
					break;
				case 2:
					mask = 5;
					break;
				case 3:
					mask = 47;
					break;
				default:
					mask = 30;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	public VisibilityProgressGraphWidgetDialogController() {
		super(new RankTrackerStringKey(titleKeys[1]), titleKeys[0]);
	}

	protected void initController() {
		setContentPane(VisibilityProgressGraphWidgetPanelController.class);
	}

	protected void refreshData() {
	}

	protected void viewCreated(LocalizedDialog dialog) {
		// Fixed at 470 by 320 pixels, so the panel keeps this size whatever its preferred layout.
		dialog.setSize(470, 320);
	}
}
