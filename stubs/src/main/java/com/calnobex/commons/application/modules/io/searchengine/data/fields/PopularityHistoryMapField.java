package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.data.field.ModifiableField;

/** Stand-in for the maker's framework: the field holding a popularity history. */
public class PopularityHistoryMapField<R> extends ModifiableField<R, PopularityHistoryMap> {
	public PopularityHistoryMapField(Class<?> ownerClass) {
		super("popularityHistory", ownerClass, PopularityHistoryMap.class);
	}
}
