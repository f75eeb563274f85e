/*
 * Field type that stores a keyword position as its rank number alone. It has no shared TYPE
 * instance, so callers create their own.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.util.KeywordPositionWrapper;

/** A keyword position as its rank number. */
public class KeywordPositionWrapperElementalType extends ElementalType<KeywordPositionWrapper> {

	@Override
	public Class<KeywordPositionWrapper> getFieldClass() {
		return KeywordPositionWrapper.class;
	}

	@Override
	public String serialize(KeywordPositionWrapper value) {
		return value == null ? null : String.valueOf(value.getPosition());
	}

	@Override
	public KeywordPositionWrapper deserialize(String value) {
		// Only the rank survives a round trip; the other constructor arguments are always 0, null,
		// false, null and null. Surrounding spaces are trimmed, and text that is not a number
		// throws NumberFormatException.
		return value == null || value.isEmpty() ? null : new KeywordPositionWrapper(Integer.parseInt(value.trim()), 0, null, false, null, null);
	}
}
