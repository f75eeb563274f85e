/*
 * Table field type that reduces a found keyword to its text. The type works one way only.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;

import java.io.IOException;

/** A found keyword as a table value: its text. */
public class SuggestedKeywordType extends ElementalType<FoundSuggestedKeyword> {
	public static final SuggestedKeywordType TYPE = new SuggestedKeywordType();

	@Override
	public Class<FoundSuggestedKeyword> getFieldClass() {
		return FoundSuggestedKeyword.class;
	}

	@Override
	public String serialize(FoundSuggestedKeyword value) {
		// Only the keyword text is written; no other data of the found keyword.
		return value == null ? null : value.getKeyword();
	}

	@Override
	public FoundSuggestedKeyword deserialize(String value) throws IOException {
		// Always fails, so a found keyword can't be restored from text.
		throw new IOException("a found keyword is not read from text");
	}

	@Override
	public String toString(FoundSuggestedKeyword value) {
		// Unlike serialize, null shows as an empty string.
		return value == null ? "" : value.getKeyword();
	}
}
