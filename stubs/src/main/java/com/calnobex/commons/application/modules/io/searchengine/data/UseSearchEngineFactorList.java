package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineFactorTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.Collection;

/** Stand-in for the maker's framework: the site factors a project measures. */
@SuppressWarnings("rawtypes")
public class UseSearchEngineFactorList extends RecordList<UseSearchEngineFactorList, SearchEngineFactorType> {
	/** The factors a new project starts with. */
	public enum DefaultSearchEnginesFactors {
		MAJOR_SEARCH_ENGINES_FACTORS
	}

	private static final SearchEngineFactorTypeValueField<UseSearchEngineFactorList> ELEMENT = new SearchEngineFactorTypeValueField<>("factor", UseSearchEngineFactorList.class);

	public UseSearchEngineFactorList(Database database, Identifier identifier) {
		super(database, identifier, ELEMENT);
	}

	public UseSearchEngineFactorList(Record parent, Collection<? extends SearchEngineFactorType> factors) {
		super(parent, ELEMENT);
		addAll(factors);
	}
}
