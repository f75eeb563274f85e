/*
 * Record list of long visit counts stored under the one field "visits". It can be opened from a
 * database by identifier or nested under a parent record.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.LongValueField;

/** The site visits counted at each check. */
public class VisitsList extends RecordList<VisitsList, Long> {
	/**
	 * Shared by both constructors, so both forms store their values under the same key.
	 */
	private static final LongValueField<VisitsList> VISITS_FIELD = new LongValueField<>("visits", VisitsList.class);

	public VisitsList(Database database, Identifier identifier) {
		super(database, identifier, VISITS_FIELD);
	}

	public VisitsList(Record parent) {
		super(parent, VISITS_FIELD);
	}
}
