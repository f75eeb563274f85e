package com.calnobex.commons.gui.util;

import com.calnobex.commons.localization.stringkey.Country;

import javax.swing.Icon;

/** Stand-in for the maker's framework: country flags. No flag images are shipped: blank placeholders. */
public final class CountryImageFactory {
	private CountryImageFactory() {
	}

	public static Icon getBigIcon(String countryId) {
		return new IconPath("flags/" + countryId + ".svg").getIcon(IconSize._24x24);
	}

	public static Icon getBigIcon(Country country) {
		return getBigIcon(country.getCountryID());
	}
}
