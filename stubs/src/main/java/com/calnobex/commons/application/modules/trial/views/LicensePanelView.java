package com.calnobex.commons.application.modules.trial.views;

import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import javax.swing.BoxLayout;

/** Stand-in for the maker's framework: the trial message over the main window: the application's licence text and the registration state. */
public class LicensePanelView extends LocalizedPanel {
	private final LocalizedLabel stateLabel = new LocalizedLabel();

	public LicensePanelView(StringKey licenseKey) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(EMPTY_PANEL_BORDER);
		add(new LocalizedLabel(licenseKey));
		add(stateLabel);
	}

	public void setLicense(License license) {
		stateLabel.setKey(new CommonsStringKey(license == License.FREE ? "license.unregistered" : "license.registered")
				.createExtension(new StringKeyStorage.Fixed("_type", license)));
	}
}
