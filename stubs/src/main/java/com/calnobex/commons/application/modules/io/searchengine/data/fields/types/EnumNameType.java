package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.data.field.types.ElementalType;

import java.io.IOException;

/** Stand-in for the maker's framework: an enumeration value type, stored by constant name. */
public abstract class EnumNameType<E extends Enum<E>> extends ElementalType<E> {
	private final Class<E> enumClass;

	protected EnumNameType(Class<E> enumClass) {
		this.enumClass = enumClass;
	}

	@Override
	public Class<E> getFieldClass() {
		return enumClass;
	}

	@Override
	public String serialize(E value) {
		return value == null ? null : value.name();
	}

	@Override
	public E deserialize(String value) throws IOException {
		try {
			return value == null || value.isEmpty() ? null : Enum.valueOf(enumClass, value.trim());
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
