package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/** Stand-in for the maker's framework: the application-wide keyword data source settings. */
public class KeywordCollectorsSettings extends RecordBean {
	public KeywordCollectorsSettings(Record parent) {
		super(parent);
	}
}
