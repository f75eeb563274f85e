package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.field.ModifiableField;

/** Stand-in for the maker's framework: the field holding social-network visits. */
public class GASocialVisitsMapModifiableField<R> extends ModifiableField<R, GASocialVisitsMap> {
	public GASocialVisitsMapModifiableField(Class<?> ownerClass) {
		super("gaSocialVisits", ownerClass, GASocialVisitsMap.class);
	}
}
