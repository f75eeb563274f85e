package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.data.field.types.ElementalType;

/** Stand-in for the maker's framework: the value type of a cost per click (stored as "value currency"). */
public class CostPerClickType extends ElementalType<CostPerClick> {
	public static final CostPerClickType TYPE = new CostPerClickType();

	public Class<CostPerClick> getFieldClass() {
		return CostPerClick.class;
	}

	public String serialize(CostPerClick value) {
		return value == null ? null : value.getValue() + " " + value.getCurrency();
	}

	public CostPerClick deserialize(String value) {
		if (value == null || value.isEmpty())
			return null;
		String[] p = value.trim().split(" ");
		return new CostPerClick(Double.parseDouble(p[0]), p.length > 1 && !p[1].equals("null") ? Currency.valueOf(p[1]) : null);
	}
}
