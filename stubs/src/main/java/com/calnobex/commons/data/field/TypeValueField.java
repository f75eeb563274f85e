package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/** Stand-in for the maker's framework: a field holding a leaf value of an elemental type. */
public abstract class TypeValueField<R, V> extends RecordBeanField<R, V> {
	private final ElementalType<V> type;

	public TypeValueField(String key, Class<?> ownerClass, ElementalType<V> type) {
		this(key, ownerClass, type, null);
	}

	public TypeValueField(String key, Class<?> ownerClass, ElementalType<V> type, V defaultValue) {
		super(key, ownerClass, defaultValue);
		this.type = type;
	}

	@Override
	public ElementalType<V> getType() {
		return type;
	}

	@Override
	public Class<?> getValueClass() {
		return type != null ? type.getFieldClass() : Object.class;
	}
}
