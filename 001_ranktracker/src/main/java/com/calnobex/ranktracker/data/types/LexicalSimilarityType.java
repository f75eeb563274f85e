/*
 * Table field type for LexicalSimilarity. It stores the constant's name and turns it back into the
 * constant, and TYPE is the shared instance.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;

public class LexicalSimilarityType extends ElementalType<LexicalSimilarity> {
	public static final LexicalSimilarityType TYPE = new LexicalSimilarityType();

	@Override
	public Class<LexicalSimilarity> getFieldClass() {
		return LexicalSimilarity.class;
	}

	@Override
	public String serialize(LexicalSimilarity value) {
		return value == null ? null : value.name();
	}

	@Override
	public LexicalSimilarity deserialize(String value) {
		// Null and empty text both mean no value. Any other text that is not an exact constant
		// name makes valueOf throw IllegalArgumentException.
		return value == null || value.isEmpty() ? null : LexicalSimilarity.valueOf(value);
	}
}
