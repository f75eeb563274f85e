/*
 * Table field type that turns a SERP feature filter into three comma-separated parts: type name,
 * with-site flag and without-site flag. It parses that text back into the filter.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.ranktracker.data.util.SearchResultTypeFilter;

import java.io.IOException;

/** A SERP feature filter as text: the type name (empty for all) and two flags, comma separated. */
public class SearchResultTypeFilterType extends ElementalType<SearchResultTypeFilter> {
	public static final SearchResultTypeFilterType TYPE = new SearchResultTypeFilterType();

	@Override
	public Class<SearchResultTypeFilter> getFieldClass() {
		return SearchResultTypeFilter.class;
	}

	@Override
	public String serialize(SearchResultTypeFilter value) {
		if (value == null) {
			return null;
		}
		SearchResultType type = value.getSearchResultType();
		// For example, a filter for all types with both flags true is written ",true,true".
		return (type != null ? type.name() : "") + ',' + value.isWithYourSite() + ',' + value.isWithoutYourSite();
	}

	@Override
	public SearchResultTypeFilter deserialize(String value) throws IOException {
		if (value == null) {
			return null;
		}
		// The limit -1 keeps trailing empty parts, so ",true," still gives three parts. Any count
		// other than three is rejected.
		String[] parts = value.split(",", -1);
		if (parts.length != 3) {
			throw new IOException(value);
		}
		try {
			// parseBoolean treats anything but "true", in any letter case, as false, so bad flags
			// read as false without an error.
			boolean with = Boolean.parseBoolean(parts[1]);
			boolean without = Boolean.parseBoolean(parts[2]);
			return parts[0].isEmpty() ? SearchResultTypeFilter.allSearchTypes(with, without)
					: SearchResultTypeFilter.searchType(SearchResultType.valueOf(parts[0]), with, without);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
