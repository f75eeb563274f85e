/*
 * Base for calculated TopDelta fields: subclasses provide the calculation, while the shared type
 * below turns values into text and back.
 */
package com.calnobex.ranktracker.data.fields;

import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.util.TopDelta;

/** A field computing the top delta of a record. */
public abstract class TopDeltaValueField<R> extends CalculatedTypeField<R, TopDelta> {
	/**
	 * Null serialises to null; when reading, null or empty text gives null, any other text must
	 * parse as an int, and non-numeric text throws NumberFormatException.
	 */
	private static final ElementalType<TopDelta> TYPE = new ElementalType<TopDelta>() {
		@Override
		public Class<TopDelta> getFieldClass() {
			return TopDelta.class;
		}

		@Override
		public String serialize(TopDelta value) {
			return value == null ? null : value.toString();
		}

		@Override
		public TopDelta deserialize(String value) {
			return value == null || value.isEmpty() ? null : new TopDelta(Integer.parseInt(value));
		}
	};

	public TopDeltaValueField(String key) {
		super(key, TYPE);
	}
}
