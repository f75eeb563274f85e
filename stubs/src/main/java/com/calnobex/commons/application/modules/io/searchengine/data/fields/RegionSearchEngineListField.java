package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.RegionSearchEngineList;
import com.calnobex.commons.data.field.ModifiableField;

/** Stand-in for the maker's framework: the field holding a project's regional search engines. */
public class RegionSearchEngineListField<R> extends ModifiableField<R, RegionSearchEngineList> {
	public RegionSearchEngineListField(Class<?> ownerClass) {
		super("regionalSearchEngines", ownerClass, RegionSearchEngineList.class);
	}
}
