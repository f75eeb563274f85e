package com.calnobex.commons.application.util;

import com.calnobex.commons.application.data.SearchEngineUpdateEvent;

import java.util.List;

/** Stand-in for the maker's framework: known search-engine updates, shown as chart events. */
public interface SearchEngineUpdateEventsProvider {
	List<SearchEngineUpdateEvent> getSearchEngineUpdateEvents();
}
