package com.calnobex.htmlparser.dictionaries;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/** Stand-in for the maker's word-form dictionaries: the forms of an English word by the regular endings (-s, -es, -ed, -ing). */
public final class Dictionaries {
	private Dictionaries() {
	}

	public static Set<String> generate(String word) {
		String w = word.trim().toLowerCase(Locale.ROOT);
		String stem = w.replaceAll("(ing|ed|es|s)$", "");
		Set<String> forms = new LinkedHashSet<>();
		forms.add(w);
		if (stem.length() > 2)
			for (String end : new String[]{"", "s", "es", "ed", "ing"})
				forms.add(stem + end);
		return forms;
	}
}
