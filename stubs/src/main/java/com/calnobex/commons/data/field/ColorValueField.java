package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ColorType;
import java.awt.Color;

/** Stand-in for the maker's framework: a field holding a color value (null when unset unless a default is given). */
public class ColorValueField<R> extends TypeValueField<R, Color> {
	public ColorValueField(String key, Class<?> ownerClass) {
		this(key, ownerClass, (Color) null);
	}

	public ColorValueField(String key, Class<?> ownerClass, Color defaultValue) {
		super(key, ownerClass, ColorType.TYPE, defaultValue);
	}
}
