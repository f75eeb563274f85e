package com.calnobex.commons.localization;

/** Stand-in for the maker's framework: puts the localized texts of a component in place. */
@FunctionalInterface
public interface Localizator {
	void localize();
}
