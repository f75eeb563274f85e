package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/** Stand-in for the maker's framework: a field whose value is computed from the record, never stored. */
public abstract class CalculatedTypeField<R, V> implements TypifiedField<R, V> {
	private final String key;
	private final ElementalType<V> type;

	public CalculatedTypeField(String key, ElementalType<V> type) {
		this.key = key;
		this.type = type;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public ElementalType<V> getType() {
		return type;
	}

	@Override
	public abstract V getObject(R record);
}
