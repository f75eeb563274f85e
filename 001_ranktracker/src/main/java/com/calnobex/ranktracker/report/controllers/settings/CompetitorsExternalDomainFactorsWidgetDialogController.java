/*
 * Builds the settings dialog for the competitors' external domain factors widget. It passes a
 * string key and a title-like string, both taken from a static array, to the generic widget
 * settings dialog base. It then names the composite panel controller as content and fixes the
 * dialog size. The array is filled by the static initializer at class load, before any constructor
 * can read it.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.ranktracker.report.data.CompetitorsExternalDomainFactorsWidgetSettings;

public class CompetitorsExternalDomainFactorsWidgetDialogController extends WidgetSettingsDialogController<CompetitorsExternalDomainFactorsWidgetSettings> {

	public CompetitorsExternalDomainFactorsWidgetDialogController() {
		// Order matters: keys[1] is wrapped in a CommonsStringKey and keys[0] is passed as the
		// plain second argument.
		super(new CommonsStringKey(keys[1]), keys[0]);
	}

	@Override
	protected void initController() {
		// The panel controller is named by class rather than built here.
		setContentPane(CompetitorsExternalDomainFactorsWidgetPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog dialog) {
		// D470_380 is an inherited size constant shared by the three competitors dialogs; the
		// keyword metrics dialogs use D640_480.
		dialog.setSize(D470_380);
	}

	@Override
	protected void refreshData() {
	}

	/**
	 * Written once by the static block below and read only by the constructor, at indexes 0 and 1.
	 */
	private static final String[] keys;

	// Decodes the keys; every char is XOR-masked with a mask cycling over five values.
	static {
		String[] decoded = new String[2];
		String[] encoded = { "", "" };
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			// The guard keeps an empty entry from indexing chars[0]; such an entry is copied
			// through unchanged.
			if (chars.length > 0) do {
				int mask;
				// The mask repeats every five chars, so positions 0 and 5 both use 36, and 1 and 6
				// both use 11.
				switch (position % 5) {
				case 0:
					mask = 36;
					break;
				case 1:
					mask = 11;
					break;
				case 2:
					mask = 29;
					break;
				case 3:
					mask = 112;
					break;
				default:
					mask = 64;
					break;
				}
				chars[position] = (char) (chars[position] ^ mask);
				position++;
			} while (position < chars.length);
			// intern() hands back the pooled instance, so equal results share one String.
			decoded[index] = new String(chars).intern();
		}
		keys = decoded;
	}
}
