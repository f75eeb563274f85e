/*
 * Persistent map record from a search engine type to the keyword positions list for that engine,
 * kept for a keyword or for a competitor. The key and value descriptors, both unnamed, tell
 * RecordMap how to store each entry: the key through a search-engine-type value field and the
 * value as a nested KeywordPositionsList record.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** A keyword's (or competitor's) position history, by search engine. */
public class SearchEngineKeywordPositionsListMap extends RecordMap<SearchEngineType, KeywordPositionsList> {
	private static final RecordBeanField KEY_FIELD = new SearchEngineTypeValueField(null, SearchEngineKeywordPositionsListMap.class);
	private static final RecordBeanField VALUE_FIELD = new ModifiableField(null, SearchEngineKeywordPositionsListMap.class, KeywordPositionsList.class);

	public SearchEngineKeywordPositionsListMap(Database db, long id, int checksum) {
		super(db, id, KEY_FIELD, VALUE_FIELD, checksum);
	}

	public SearchEngineKeywordPositionsListMap(Record record) {
		super(record, KEY_FIELD, VALUE_FIELD);
	}
}
