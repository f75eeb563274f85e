/*
 * Builds the settings dialog for the visits progress graph widget. The constructor hands the base
 * class a report string key and a plain string from titleKeys. initController mounts the visits
 * panel controller as content, and viewCreated sets a fixed size.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.ranktracker.report.data.VisitsProgressGraphWidgetSettings;
import com.calnobex.ranktracker.util.RTReportStringKey;

public class VisitsProgressGraphWidgetDialogController extends WidgetSettingsDialogController<VisitsProgressGraphWidgetSettings> {
	
	/**
	 * Filled at class load, before any constructor runs. Index 1 feeds the RTReportStringKey and
	 * index 0 the second super argument.
	 */
	private static final String[] titleKeys = {decode(""), decode("")};

	// XORs each character with a repeating five-value mask
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// Uses its own mask cycle; for example index 5 gives 5 % 5 = 0, so mask 31.
			switch (i % 5) {
				case 0:
					mask = 31;
					break;
				case 1:
					mask = 38;
					break;
				case 2:
					mask = 41;
					break;
				case 3:
					mask = 20;
					break;
				default:
					mask = 12;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	public VisitsProgressGraphWidgetDialogController() {
		super(new RTReportStringKey(titleKeys[1]), titleKeys[0]);
	}

	protected void initController() {
		setContentPane(VisitsProgressGraphWidgetPanelController.class);
	}

	protected void refreshData() {
	}

	protected void viewCreated(LocalizedDialog dialog) {
		// Fixed at 470 by 250 pixels for the smaller visits panel.
		dialog.setSize(470, 250);
	}
}
