package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/** Stand-in for the maker's framework: a spinner whose tooltip is read from a string key. */
public class LocalizedSpinner extends JSpinner implements Localized {
	private final StringKey key;

	public LocalizedSpinner(SpinnerModel model, StringKey key) {
		super(model);
		this.key = key;
		getLocalizator().localize();
	}

	@Override
	public Localizator getLocalizator() {
		return () -> setToolTipText(key == null ? null : key.getString());
	}
}
