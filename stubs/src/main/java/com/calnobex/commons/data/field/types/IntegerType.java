package com.calnobex.commons.data.field.types;

/** Stand-in for the maker's framework: the Integer value type. */
public class IntegerType extends NumberType<Integer> {
	public static final IntegerType TYPE = new IntegerType();

	protected IntegerType() {
	}

	@Override
	public Class<Integer> getFieldClass() {
		return Integer.class;
	}

	@Override
	public String serialize(Integer value) {
		return value == null ? null : value.toString();
	}

	@Override
	public Integer deserialize(String value) {
		return value == null || value.isEmpty() ? null : Integer.valueOf(value.trim());
	}
}
