package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Stand-in for the maker's framework: texts read from the resource bundle of the given name in the current locale. */
public class BundleStorage extends StringKeyStorage {
	private final String name;

	public BundleStorage(String name) {
		this.name = name;
	}

	@Override
	public String getString(String key) {
		try {
			return ResourceBundle.getBundle(name, Localizations.getCurrent().getLocale()).getString(key);
		} catch (MissingResourceException | NullPointerException e) {
			return null;
		}
	}
}
