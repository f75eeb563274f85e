/*
 * Table field type for a found keyword's rank. Stored text is the bare number, while shown text
 * comes from KeywordPosition's description. The type works one way only.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.PositionWrapper;

import java.io.IOException;

/** A found keyword's rank as a table value. */
public class SuggestedKeywordPositionType extends ElementalType<PositionWrapper> {
	public static final SuggestedKeywordPositionType TYPE = new SuggestedKeywordPositionType();

	@Override
	public Class<PositionWrapper> getFieldClass() {
		return PositionWrapper.class;
	}

	@Override
	public String serialize(PositionWrapper value) {
		// A wrapper without a position is written as null, the same as no wrapper.
		return value == null || value.getPosition() == null ? null : String.valueOf(value.getPosition().getPosition());
	}

	@Override
	public PositionWrapper deserialize(String value) throws IOException {
		// Always fails, so a rank can't be restored from text.
		throw new IOException("a rank is not read from text");
	}

	@Override
	public String toString(PositionWrapper value) {
		// A wrapper with a null position is still passed to getPositionDescription, unlike in
		// serialize.
		return value == null ? "" : KeywordPosition.getPositionDescription(value.getPosition());
	}
}
