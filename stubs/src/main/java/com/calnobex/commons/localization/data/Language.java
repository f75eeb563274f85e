package com.calnobex.commons.localization.data;

/** Stand-in for the maker's framework: a language, known by its ISO code. */
public class Language {
	private final String id;

	public Language(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public static Language getLanguage(String id) {
		return new Language(id);
	}

	public String getDisplayLanguage() {
		return java.util.Locale.forLanguageTag(id).getDisplayLanguage(java.util.Locale.ENGLISH);
	}
}
