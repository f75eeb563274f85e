package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;

import java.util.Collection;

/** Stand-in for the maker's framework: the result-page blocks stored with a position. */
public class SerpSearchResultRecordsList extends RecordList<SerpSearchResultRecordsList, SerpSearchResultRecord> {
	private static final ModifiableField<SerpSearchResultRecordsList, SerpSearchResultRecord> ELEMENT =
			new ModifiableField<>("serpSearchResult", SerpSearchResultRecordsList.class, SerpSearchResultRecord.class);

	public SerpSearchResultRecordsList(Database database, Identifier identifier) {
		super(database, identifier, ELEMENT);
	}

	public SerpSearchResultRecordsList(Record master, Collection<SerpSearchResult> results) {
		super(master, ELEMENT);
		for (SerpSearchResult result : results)
			add(new SerpSearchResultRecord(this, result));
	}
}
