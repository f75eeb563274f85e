package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchResultTypeField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.searchengine.api.data.SearchResultType;

/** Stand-in for the maker's framework: a stored {@link SerpSearchResult}. */
public class SerpSearchResultRecord extends RecordBean {
	private static final SearchResultTypeField<SerpSearchResultRecord> TYPE = new SearchResultTypeField<>(SerpSearchResultRecord.class);
	private static final BooleanValueField<SerpSearchResultRecord> IN_RESULT = new BooleanValueField<>("hasInResult", SerpSearchResultRecord.class, false);

	public SerpSearchResultRecord(Database database, Identifier identifier) {
		super(database, identifier);
	}

	public SerpSearchResultRecord(Record parent, SerpSearchResult result) {
		super(parent);
		set(TYPE, result.getSearchResultType());
		set(IN_RESULT, result.hasInResult());
	}

	public SearchResultType getSearchResultType() {
		return get(TYPE);
	}

	public boolean hasInResult() {
		return get(IN_RESULT);
	}
}
