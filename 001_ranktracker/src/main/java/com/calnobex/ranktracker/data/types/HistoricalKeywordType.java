/*
 * Table field type for a HistoricalKeyword that reduces the keyword to its query text. It works
 * one way only: text is produced but never read back.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.HistoricalKeyword;

import java.io.IOException;

/** The keyword-list keyword as a table value: shown and filtered by its query. */
public class HistoricalKeywordType extends ElementalType<HistoricalKeyword> {
	public static final HistoricalKeywordType TYPE = new HistoricalKeywordType();

	@Override
	public Class<HistoricalKeyword> getFieldClass() {
		return HistoricalKeyword.class;
	}

	@Override
	public String serialize(HistoricalKeyword value) {
		// Only the query is written; other keyword state is not part of the text.
		return value == null ? null : value.getQuery();
	}

	@Override
	public HistoricalKeyword deserialize(String value) throws IOException {
		// Always fails, so callers must not rely on restoring this value from text.
		throw new IOException("a keyword-list keyword is not read from text");
	}

	@Override
	public String toString(HistoricalKeyword value) {
		// Unlike serialize, null shows as an empty string.
		return value == null ? "" : value.getQuery();
	}
}
