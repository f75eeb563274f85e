/*
 * Table field type that reduces a KeywordGroup to its name and builds a new group from a stored
 * name.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.KeywordGroup;

/** A keyword group as a table value: its name. */
public class KeywordGroupType extends ElementalType<KeywordGroup> {
	public static final KeywordGroupType TYPE = new KeywordGroupType();

	@Override
	public Class<KeywordGroup> getFieldClass() {
		return KeywordGroup.class;
	}

	@Override
	public String serialize(KeywordGroup value) {
		return value == null ? null : value.getName();
	}

	@Override
	public KeywordGroup deserialize(String value) {
		// The new group holds only the name; no other state of the stored group is restored.
		return value == null ? null : new KeywordGroup(value);
	}

	@Override
	public String toString(KeywordGroup value) {
		// A null group or a group with a null name both show as an empty string.
		return value == null || value.getName() == null ? "" : value.getName();
	}
}
