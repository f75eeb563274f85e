package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.Percent;

/** Stand-in for the maker's framework: the percentage value type. */
public class PercentType extends ElementalType<Percent> {
	public static final PercentType TYPE = new PercentType();

	@Override
	public Class<Percent> getFieldClass() {
		return Percent.class;
	}

	@Override
	public String serialize(Percent value) {
		return value == null ? null : Double.toString(value.getValue());
	}

	@Override
	public Percent deserialize(String value) {
		return value == null || value.isEmpty() ? null : new Percent(Double.parseDouble(value.trim()));
	}
}
