package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: the project's own (custom, regional) search engines. */
public class RegionSearchEngineList extends RecordList<RegionSearchEngineList, SearchEngineType> {
	public RegionSearchEngineList(Record parent) {
		super(parent, new SearchEngineTypeValueField<>("searchEngine", RegionSearchEngineList.class));
	}

	public java.util.List<SearchEngineType> getAcceptedSearchEngineTypes(com.calnobex.commons.searchengine.api.SearchEngineAcceptor... acceptors) {
		return stream().filter(t -> java.util.Arrays.stream(acceptors).anyMatch(a -> a.accept(t))).toList();
	}
}
