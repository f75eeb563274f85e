/*
 * A persisted map from page URL to a long traffic figure, built on RecordMap from nameless URL and
 * long fields. One constructor opens a stored map by id and checksum, and the other creates a map
 * under a parent record.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.storage.bean.commons.field.URLValueField;
import com.calnobex.commons.util.UnicodeURL;

/** Traffic by found page. */
public class PageTrafficRecordMap extends RecordMap<UnicodeURL, Long> {
	private static final RecordBeanField KEY_FIELD = new URLValueField(null, PageTrafficRecordMap.class);
	private static final RecordBeanField VALUE_FIELD = new LongValueField(null, PageTrafficRecordMap.class);

	public PageTrafficRecordMap(Database db, long id, int checksum) {
		super(db, id, KEY_FIELD, VALUE_FIELD, checksum);
	}

	public PageTrafficRecordMap(Record record) {
		super(record, KEY_FIELD, VALUE_FIELD);
	}
}
