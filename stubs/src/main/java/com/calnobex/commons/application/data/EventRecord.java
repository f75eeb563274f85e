package com.calnobex.commons.application.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;

/** Stand-in for the maker's framework: an event marked on the charts of a project. */
public class EventRecord extends RecordBean {
	private static final BooleanValueField<EventRecord> ENABLE_FIELD = new BooleanValueField<>("enable", EventRecord.class, true);

	public EventRecord(Database database, Identifier identifier) {
		super(database, identifier);
	}

	public EventRecord(Record parent) {
		super(parent);
	}

	public boolean isEnable() {
		return get(ENABLE_FIELD);
	}
}
