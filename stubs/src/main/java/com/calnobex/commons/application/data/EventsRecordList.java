package com.calnobex.commons.application.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;

/** Stand-in for the maker's framework: the chart events of a project. */
public class EventsRecordList extends RecordList<EventsRecordList, EventRecord> {
	private static final ModifiableField<EventsRecordList, EventRecord> EVENT_FIELD = new ModifiableField<>("event", EventsRecordList.class, EventRecord.class);

	public EventsRecordList(Database database, Identifier identifier) {
		super(database, identifier, EVENT_FIELD);
	}

	public EventsRecordList(Record parent) {
		super(parent, EVENT_FIELD);
	}
}
