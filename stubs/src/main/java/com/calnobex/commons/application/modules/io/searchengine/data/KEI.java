package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/** Stand-in for the maker's framework: a keyword's search volume, competition and derived KEI data. */
public class KEI extends RecordBean {
	public KEI(Record parent) {
		super(parent);
	}
}
