package com.calnobex.commons.application.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.StringValueField;

import java.util.Date;

/** Stand-in for the maker's framework: an event marked on the charts of a project. */
public class EventRecord extends RecordBean {
	private static final BooleanValueField<EventRecord> ENABLE_FIELD = new BooleanValueField<>("enable", EventRecord.class, true);
	private static final DateValueField<EventRecord> DATE_FIELD = new DateValueField<>("date", EventRecord.class);
	private static final StringValueField<EventRecord> NAME_FIELD = new StringValueField<>("name", EventRecord.class, "");

	public EventRecord(Database database, Identifier identifier) {
		super(database, identifier);
	}

	public EventRecord(Record parent) {
		super(parent);
	}

	/** An application-wide event (kept in the parameters, not in a project). */
	public boolean isPublic() {
		Record list = getParentRecord();
		return list == null || !(list.getParentRecord() instanceof Project);
	}

	public boolean isEnable() {
		return get(ENABLE_FIELD);
	}

	public void setEnable(boolean enable) {
		set(ENABLE_FIELD, enable);
	}

	public Date getDate() {
		return get(DATE_FIELD);
	}

	public void setDate(Date date) {
		set(DATE_FIELD, date);
	}

	public String getName() {
		return get(NAME_FIELD);
	}

	public void setName(String name) {
		set(NAME_FIELD, name);
	}
}
