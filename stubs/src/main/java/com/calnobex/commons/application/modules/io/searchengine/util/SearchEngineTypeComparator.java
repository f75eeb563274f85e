package com.calnobex.commons.application.modules.io.searchengine.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Comparator;

/** Stand-in for the maker's framework: orders search engines: built-in before custom, by major engine, then by name. */
public class SearchEngineTypeComparator implements Comparator<SearchEngineType> {
	private static final Comparator<SearchEngineType> ORDER = Comparator.comparing(SearchEngineType::isCustom)
			.thenComparing(SearchEngineType::getMajorType, Comparator.nullsLast(Comparator.naturalOrder()))
			.thenComparing(SearchEngineType::getName, Comparator.nullsLast(Comparator.naturalOrder()));

	@Override
	public int compare(SearchEngineType a, SearchEngineType b) {
		return ORDER.compare(a, b);
	}
}
