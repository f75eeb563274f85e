package com.calnobex.commons.data.field.types;

/** Stand-in for the maker's framework: the String value type. */
public class StringType extends ElementalType<String> {
	public static final StringType TYPE = new StringType();

	protected StringType() {
	}

	@Override
	public Class<String> getFieldClass() {
		return String.class;
	}

	@Override
	public String serialize(String value) {
		return value;
	}

	@Override
	public String deserialize(String value) {
		return value;
	}
}
