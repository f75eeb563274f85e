/*
 * Table field type for AnalyzerMethodType. It stores the constant's name and turns it back into
 * the constant, and TYPE is the shared instance.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.util.AnalyzerMethodType;

public class AnalyzerMethodTypeType extends ElementalType<AnalyzerMethodType> {
	public static final AnalyzerMethodTypeType TYPE = new AnalyzerMethodTypeType();

	@Override
	public Class<AnalyzerMethodType> getFieldClass() {
		return AnalyzerMethodType.class;
	}

	@Override
	public String serialize(AnalyzerMethodType value) {
		return value == null ? null : value.name();
	}

	@Override
	public AnalyzerMethodType deserialize(String value) {
		// Null and empty text both mean no value. Any other text that is not an exact constant
		// name makes valueOf throw IllegalArgumentException.
		return value == null || value.isEmpty() ? null : AnalyzerMethodType.valueOf(value);
	}
}
