package com.calnobex.commons.data.field.types;

/** Stand-in for the maker's framework: the Long value type. */
public class LongType extends NumberType<Long> {
	public static final LongType TYPE = new LongType();

	protected LongType() {
	}

	@Override
	public Class<Long> getFieldClass() {
		return Long.class;
	}

	@Override
	public String serialize(Long value) {
		return value == null ? null : value.toString();
	}

	@Override
	public Long deserialize(String value) {
		return value == null || value.isEmpty() ? null : Long.valueOf(value.trim());
	}
}
