package com.calnobex.commons.application.modules.io.searchengine.util;

import java.util.Comparator;
import java.util.List;

/** Stand-in for the maker's framework: orders lists of result types found on a page: null first, then by how many they hold. */
public final class SerpSearchResultListComparator {
	public static final Comparator<List<?>> COMPARATOR = Comparator.nullsFirst(Comparator.comparingInt(List::size));

	private SerpSearchResultListComparator() {
	}
}
