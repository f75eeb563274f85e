package com.calnobex.commons.localization.stringkey;

/** Stand-in for the maker's framework: the text key naming a country (its English name; the code itself if unknown). */
public final class CountryStringKeyFactory {
	private CountryStringKeyFactory() {
	}

	public static StringKey get(String countryId) {
		return new FixedValueStringKey(Country.hasCountry(countryId) ? Country.getName(countryId) : String.valueOf(countryId));
	}
}
