/*
 * Table field type for KeywordDataGroup. It stores the constant's name and turns it back into the
 * constant, and TYPE is the shared instance.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;

public class KeywordDataGroupType extends ElementalType<KeywordDataGroup> {
	public static final KeywordDataGroupType TYPE = new KeywordDataGroupType();

	@Override
	public Class<KeywordDataGroup> getFieldClass() {
		return KeywordDataGroup.class;
	}

	@Override
	public String serialize(KeywordDataGroup value) {
		return value == null ? null : value.name();
	}

	@Override
	public KeywordDataGroup deserialize(String value) {
		// Null and empty text both mean no value. Any other text that is not an exact constant
		// name makes valueOf throw IllegalArgumentException.
		return value == null || value.isEmpty() ? null : KeywordDataGroup.valueOf(value);
	}
}
