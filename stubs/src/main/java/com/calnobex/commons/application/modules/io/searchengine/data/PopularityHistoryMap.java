package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.LongValueField;

import java.util.Date;

/** Stand-in for the maker's framework: a site's popularity figures by date. */
public class PopularityHistoryMap extends RecordMap<Date, Long> {
	public PopularityHistoryMap(Record parent) {
		super(parent, new DateValueField<>("key", PopularityHistoryMap.class), new LongValueField<>("value", PopularityHistoryMap.class));
	}
}
