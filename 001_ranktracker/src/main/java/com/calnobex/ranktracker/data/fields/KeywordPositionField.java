package com.calnobex.ranktracker.data.fields;

import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.ranktracker.data.KeywordPosition;

/** A field of a keyword position, read through another field of it (its value taken as {@code V}). */
public class KeywordPositionField<V> implements TypifiedField<KeywordPosition, V> {
	private final TypifiedField<KeywordPosition, ?> field;

	public KeywordPositionField(TypifiedField<KeywordPosition, ?> field) {
		this.field = field;
	}

	@Override
	public String getKey() {
		return field.getKey();
	}

	@SuppressWarnings("unchecked")
	@Override
	public V getObject(KeywordPosition position) {
		return (V) field.getObject(position);
	}
}
