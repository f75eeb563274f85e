/*
 * Table field type for a list of SERP feature records. It shows the list as the records' result
 * types joined by ", " and cannot read it back.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.application.modules.io.searchengine.data.SerpSearchResultRecord;
import com.calnobex.commons.data.field.types.ElementalType;

import java.util.List;
import java.util.stream.Collectors;

/** The SERP features of a check, shown as their type names; read-only. */
public class SerpSearchResultTypesType extends ElementalType<List> {
	public static final SerpSearchResultTypesType TYPE = new SerpSearchResultTypesType();

	@Override
	public Class<List> getFieldClass() {
		return List.class;
	}

	@Override
	public String serialize(List value) {
		// Null stays null here, while toString shows null as an empty string.
		return value == null ? null : toString(value);
	}

	@Override
	public List deserialize(String value) {
		// Always fails, so this value can't be restored from text.
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString(List value) {
		// Each element is cast to SerpSearchResultRecord, so an element of any other type throws
		// ClassCastException.
		return value == null ? "" : ((List<?>) value).stream().map(record -> String.valueOf(((SerpSearchResultRecord) record).getSearchResultType())).collect(Collectors.joining(", "));
	}
}
