package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.StringValueField;

/** Stand-in for the maker's framework: visits from social networks by network name. */
public class GASocialVisitsMap extends RecordMap<String, Long> {
	public GASocialVisitsMap(Record parent) {
		super(parent, new StringValueField<>("key", GASocialVisitsMap.class), new LongValueField<>("value", GASocialVisitsMap.class));
	}
}
