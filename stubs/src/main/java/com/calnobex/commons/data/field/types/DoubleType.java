package com.calnobex.commons.data.field.types;

/** Stand-in for the maker's framework: the Double value type. */
public class DoubleType extends NumberType<Double> {
	public static final DoubleType TYPE = new DoubleType();

	protected DoubleType() {
	}

	@Override
	public Class<Double> getFieldClass() {
		return Double.class;
	}

	@Override
	public String serialize(Double value) {
		return value == null ? null : value.toString();
	}

	@Override
	public Double deserialize(String value) {
		return value == null || value.isEmpty() ? null : Double.valueOf(value.trim());
	}
}
