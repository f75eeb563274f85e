/*
 * A persisted map from search engine type to a results-page record, built on RecordMap from a key
 * field and a value field that are both given a null name. The first constructor opens an existing
 * map from a database by id and checksum, and the second creates a map under a parent record.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** A keyword's checked results pages (for keyword difficulty), by search engine. */
public class PageDifficultyInfoListMap extends RecordMap<SearchEngineType, SearchEngineResultsPageRecord> {
	private static final RecordBeanField KEY_FIELD = new SearchEngineTypeValueField(null, PageDifficultyInfoListMap.class);
	/**
	 * A raw-typed descriptor, so its value type is fixed only by the class argument,
	 * SearchEngineResultsPageRecord.
	 */
	private static final RecordBeanField VALUE_FIELD = new ModifiableField(null, PageDifficultyInfoListMap.class, SearchEngineResultsPageRecord.class);

	public PageDifficultyInfoListMap(Database db, long id, int checksum) {
		super(db, id, KEY_FIELD, VALUE_FIELD, checksum);
	}

	public PageDifficultyInfoListMap(Record record) {
		super(record, KEY_FIELD, VALUE_FIELD);
	}
}
