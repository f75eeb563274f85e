package com.calnobex.commons.application.data;

import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.util.UnicodeURL;

/** Stand-in for the maker's framework: a stored list of addresses. */
public class UnicodeURLList extends RecordList<UnicodeURLList, UnicodeURL> {
	private static final URLValueField<UnicodeURLList> URL_FIELD = new URLValueField<>("url", UnicodeURLList.class);

	public UnicodeURLList(Database database, Identifier identifier) {
		super(database, identifier, URL_FIELD);
	}

	public UnicodeURLList(Record parent) {
		super(parent, URL_FIELD);
	}
}
