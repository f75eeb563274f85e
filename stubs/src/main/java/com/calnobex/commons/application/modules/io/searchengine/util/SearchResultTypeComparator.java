package com.calnobex.commons.application.modules.io.searchengine.util;

import com.calnobex.commons.searchengine.api.data.SearchResultType;

import java.util.Comparator;

/** Stand-in for the maker's framework: orders result types for display; both video kinds rank as one. */
public final class SearchResultTypeComparator {
	public static final Comparator<SearchResultType> COMPARATOR =
			Comparator.comparing(t -> t == SearchResultType.VIDEOS_NOT_UNIVERSAL ? SearchResultType.VIDEOS : t);

	private SearchResultTypeComparator() {
	}
}
