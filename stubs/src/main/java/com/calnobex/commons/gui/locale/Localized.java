package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;

/** Stand-in for the maker's framework: a component whose texts come from string keys. */
public interface Localized {
	Localizator getLocalizator();
}
