package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.data.Language;

import java.util.Locale;

/** Stand-in for the maker's framework: the localization in use, first that of the default locale. */
public final class Localizations {
	private static volatile Localization current = new Localization(new Language(Locale.getDefault().getLanguage()));

	private Localizations() {
	}

	public static Localization getCurrent() {
		return current;
	}

}
