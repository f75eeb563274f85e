package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineFactorTypeValueField;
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

	public UseSearchEngineFactorList(Record parent, Collection<? extends SearchEngineFactorType> factors) {
		super(parent, new SearchEngineFactorTypeValueField<>("factor", UseSearchEngineFactorList.class));
		addAll(factors);
	}
}
