package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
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

	private static final SearchEngineTypeValueField<UseSearchEngineList> ELEMENT = new SearchEngineTypeValueField<>("searchEngine", UseSearchEngineList.class);

	public UseSearchEngineList(Database database, Identifier identifier) {
		super(database, identifier, ELEMENT);
	}

	public UseSearchEngineList(Record parent, DefaultEngines defaults) {
		super(parent, ELEMENT);
		if (defaults == DefaultEngines.MAJOR_ENGINES)
			addAll(Arrays.asList(SearchEngineList.MAJOR));
	}

	public void addAll(Iterable<? extends SearchEngineType> types) {
		types.forEach(this::add);
	}
}
