package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/** Stand-in for the maker's framework: a field whose value, of a known type, can be read off a record. */
public interface TypifiedField<R, V> extends Field {
	V getObject(R record);

	default ElementalType<V> getType() {
		return null;
	}
}
