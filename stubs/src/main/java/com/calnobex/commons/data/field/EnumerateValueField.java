package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/** Stand-in for the maker's framework: a field holding one constant of an enumeration type. */
public class EnumerateValueField<R, E> extends TypeValueField<R, E> {
	public EnumerateValueField(String key, Class<?> ownerClass, ElementalType<E> type) {
		super(key, ownerClass, type);
	}

	public EnumerateValueField(String key, Class<?> ownerClass, ElementalType<E> type, E defaultValue) {
		super(key, ownerClass, type, defaultValue);
	}
}
