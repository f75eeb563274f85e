package com.calnobex.commons.suggesters.keyword.api;

import java.util.function.Function;

/** Stand-in for the maker's framework: normalizes a typed keyword (trims it, folds runs of spaces, lower-cases it). */
public class AdvancedKeywordReplacer implements Function<String, String> {
	public String apply(String keyword) {
		return keyword.trim().replaceAll("\\s+", " ").toLowerCase();
	}
}
