package com.calnobex.commons.data.field.types;

import java.awt.Color;

/** Stand-in for the maker's framework: the Color value type. */
public class ColorType extends ElementalType<Color> {
	public static final ColorType TYPE = new ColorType();

	protected ColorType() {
	}

	@Override
	public Class<Color> getFieldClass() {
		return Color.class;
	}

	@Override
	public String serialize(Color value) {
		return value == null ? null : String.valueOf(value.getRGB());
	}

	@Override
	public Color deserialize(String value) {
		return value == null || value.isEmpty() ? null : new Color(Integer.parseInt(value.trim()), true);
	}
}
