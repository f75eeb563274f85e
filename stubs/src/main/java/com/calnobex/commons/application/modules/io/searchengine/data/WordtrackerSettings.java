package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/** Stand-in for the maker's framework: settings of an obsolete keyword data source, kept so old files load. */
public class WordtrackerSettings extends RecordBean {
	public WordtrackerSettings(Record parent) {
		super(parent);
	}
}
