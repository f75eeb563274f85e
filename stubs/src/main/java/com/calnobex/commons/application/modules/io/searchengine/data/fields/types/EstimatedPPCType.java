package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.collectors.keyword.api.data.EstimatedPPC;
import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.data.field.types.ElementalType;

/** Stand-in for the maker's framework: the value type of an estimated pay-per-click cost (stored as "value currency"). */
public class EstimatedPPCType extends ElementalType<EstimatedPPC> {
	public static final EstimatedPPCType TYPE = new EstimatedPPCType();

	public Class<EstimatedPPC> getFieldClass() {
		return EstimatedPPC.class;
	}

	public String serialize(EstimatedPPC value) {
		return value == null ? null : value.getValue() + " " + value.getCurrency();
	}

	public EstimatedPPC deserialize(String value) {
		if (value == null || value.isEmpty())
			return null;
		String[] p = value.trim().split(" ");
		return new EstimatedPPC(Double.parseDouble(p[0]), p.length > 1 && !p[1].equals("null") ? Currency.valueOf(p[1]) : null);
	}
}
