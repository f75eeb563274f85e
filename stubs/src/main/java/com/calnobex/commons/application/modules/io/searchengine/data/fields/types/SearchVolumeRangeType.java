package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.data.field.types.ElementalType;

/** Stand-in for the maker's framework: the value type of a search volume (stored as its number). */
public class SearchVolumeRangeType extends ElementalType<SearchVolume> {
	public static final SearchVolumeRangeType TYPE = new SearchVolumeRangeType();

	public Class<SearchVolume> getFieldClass() {
		return SearchVolume.class;
	}

	public String serialize(SearchVolume value) {
		return value == null ? null : Long.toString(value.getValue());
	}

	public SearchVolume deserialize(String value) {
		return value == null || value.isEmpty() ? null : SearchVolume.create(Long.parseLong(value.trim()));
	}
}
