/*
 * Persistent map record from a search engine type to a PageTrafficRecordMap holding the found
 * pages' traffic. It has the same shape as SearchEngineKeywordPositionsListMap: unnamed key and
 * value descriptors tell RecordMap to store keys through a search-engine-type value field and
 * values as nested records.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Traffic of the found pages, by search engine. */
public class SearchEnginePageTrafficMap extends RecordMap<SearchEngineType, PageTrafficRecordMap> {
	private static final RecordBeanField KEY_FIELD = new SearchEngineTypeValueField(null, SearchEnginePageTrafficMap.class);
	private static final RecordBeanField VALUE_FIELD = new ModifiableField(null, SearchEnginePageTrafficMap.class, PageTrafficRecordMap.class);

	public SearchEnginePageTrafficMap(Database db, long id, int checksum) {
		super(db, id, KEY_FIELD, VALUE_FIELD, checksum);
	}

	public SearchEnginePageTrafficMap(Record record) {
		super(record, KEY_FIELD, VALUE_FIELD);
	}
}
