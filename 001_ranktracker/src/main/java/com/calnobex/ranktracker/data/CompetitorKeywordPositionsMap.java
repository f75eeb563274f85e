/*
 * A record-backed map of one keyword's position histories per competitor. The key is the
 * competitor URL as text and the value is that competitor's SearchEngineKeywordPositionsListMap.
 * The first constructor loads a stored map by id and checksum, and the second creates one under a
 * parent record.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.StringValueField;

/** A keyword's competitor position histories, by competitor URL. */
public class CompetitorKeywordPositionsMap extends RecordMap<String, SearchEngineKeywordPositionsListMap> {
	/**
	 * The key and value field descriptors have no names and are shared by both constructors.
	 */
	private static final RecordBeanField KEY_FIELD = new StringValueField<>(null, CompetitorKeywordPositionsMap.class);
	private static final RecordBeanField VALUE_FIELD = new ModifiableField(null, CompetitorKeywordPositionsMap.class, SearchEngineKeywordPositionsListMap.class);

	public CompetitorKeywordPositionsMap(Database db, long id, int checksum) {
		super(db, id, KEY_FIELD, VALUE_FIELD, checksum);
	}

	public CompetitorKeywordPositionsMap(Record record) {
		super(record, KEY_FIELD, VALUE_FIELD);
	}
}
