package com.calnobex.commons.application.modules.widget.util.extractor;

import java.util.List;

/** Stand-in for the maker's framework: sorts records by a column's extractor. */
public class ExtractorUtils {
	public static <R> List<R> sort(List<R> records, Extractor<R> extractor, boolean asc) {
		if (extractor != null)
			records.sort(asc ? extractor : extractor.reversed());
		return records;
	}
}
