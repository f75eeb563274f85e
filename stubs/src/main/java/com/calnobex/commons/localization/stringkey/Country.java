package com.calnobex.commons.localization.stringkey;

import java.util.Arrays;
import java.util.Locale;

/** Stand-in for the maker's framework: a country known by its ISO 3166 code (lower case), named in English. */
public class Country {
	public static final Country USA = new Country("us");

	private final String id;

	private Country(String id) {
		this.id = id;
	}

	public static boolean hasCountry(String id) {
		return id != null && Arrays.asList(Locale.getISOCountries()).contains(id.toUpperCase());
	}

	public static Country getCountry(String id) {
		return hasCountry(id) ? new Country(id.toLowerCase()) : null;
	}

	public static String getName(String id) {
		return new Locale("", id.toUpperCase()).getDisplayCountry(Locale.ENGLISH);
	}

	public String getCountryID() {
		return id;
	}

	public String getName() {
		return getName(id);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Country c && id.equals(c.id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return getName();
	}
}
