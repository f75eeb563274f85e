package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Arrays;

/** Stand-in for the maker's framework: the search engines a project checks. */
public class UseSearchEngineList extends RecordList<UseSearchEngineList, SearchEngineType> {
	/** The engines a new project starts with. */
	public enum DefaultEngines {
		MAJOR_ENGINES
	}

	public UseSearchEngineList(Record parent, DefaultEngines defaults) {
		super(parent, new SearchEngineTypeValueField<>("searchEngine", UseSearchEngineList.class));
		if (defaults == DefaultEngines.MAJOR_ENGINES)
			addAll(Arrays.asList(SearchEngineList.MAJOR));
	}
}
