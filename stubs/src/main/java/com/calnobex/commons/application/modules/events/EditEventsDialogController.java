package com.calnobex.commons.application.modules.events;

import com.calnobex.commons.application.data.EventRecord;
import com.calnobex.commons.data.Record;

import java.util.List;

/** Stand-in for the maker's framework: edits several events at once (the date and text given go to each). */
public class EditEventsDialogController extends AddEditEventDialogController {
	private List<EventRecord> eventRecords;

	public void setEventRecords(List<EventRecord> eventRecords) {
		this.eventRecords = eventRecords;
	}

	@Override
	public int showInEditMode(Record eventRecord) {
		int status = super.showInEditMode(eventRecord);
		if (status == 0)
			for (EventRecord record : eventRecords) {
				record.setDate(((EventRecord) eventRecord).getDate());
				record.setName(((EventRecord) eventRecord).getName());
			}
		return status;
	}
}
