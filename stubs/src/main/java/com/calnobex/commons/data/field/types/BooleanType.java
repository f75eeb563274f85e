package com.calnobex.commons.data.field.types;

/** Stand-in for the maker's framework: the Boolean value type. */
public class BooleanType extends ElementalType<Boolean> {
	public static final BooleanType TYPE = new BooleanType();

	protected BooleanType() {
	}

	@Override
	public Class<Boolean> getFieldClass() {
		return Boolean.class;
	}

	@Override
	public String serialize(Boolean value) {
		return value == null ? null : value.toString();
	}

	@Override
	public Boolean deserialize(String value) {
		return value == null || value.isEmpty() ? null : Boolean.valueOf(value.trim());
	}
}
