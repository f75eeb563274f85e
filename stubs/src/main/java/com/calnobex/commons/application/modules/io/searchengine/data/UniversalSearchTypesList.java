package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.UniversalSearchTypeField;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;

/** Stand-in for the maker's framework: a list of universal search types (an old way of storing them). */
public class UniversalSearchTypesList extends RecordList<UniversalSearchTypesList, UniversalSearchType> {
	public UniversalSearchTypesList(Record parent) {
		super(parent, new UniversalSearchTypeField<>(UniversalSearchTypesList.class));
	}
}
