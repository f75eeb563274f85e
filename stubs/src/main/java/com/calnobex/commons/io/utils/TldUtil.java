package com.calnobex.commons.io.utils;

import com.calnobex.commons.localization.stringkey.Country;

import java.util.Locale;

/** Stand-in for the maker's framework: maps a top-level domain to its country and language. */
public final class TldUtil {
	private TldUtil() {
	}

	/** The country of a country-code TLD ('.de', 'uk' too), else the USA. */
	public static Country getCountryFromTld(String tld) {
		String cc = tld == null ? "" : tld.replace(".", "").toLowerCase(Locale.ROOT);
		Country c = Country.getCountry(cc.equals("uk") ? "gb" : cc);
		return c != null ? c : Country.USA;
	}

	public static String tldToGoogleLanguageCode(String tld) {
		String cc = getCountryFromTld(tld).getCountryID().toUpperCase(Locale.ROOT);
		for (Locale l : Locale.getAvailableLocales())
			if (l.getCountry().equals(cc) && !l.getLanguage().isEmpty())
				return l.getLanguage();
		return "en";
	}
}
