package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.data.Language;

import java.util.Locale;

/** Stand-in for the maker's framework: one user-interface language. */
public class Localization {
	private final Language language;

	public Localization(Language language) {
		this.language = language;
	}

	public Language getLanguage() {
		return language;
	}

	public Locale getLocale() {
		return Locale.forLanguageTag(language.getID());
	}
}
