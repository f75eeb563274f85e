package com.calnobex.commons.application.util;

import com.calnobex.commons.application.data.SearchEngineUpdateEvent;

import java.util.Collections;
import java.util.List;

/** Stand-in for the maker's framework: search-engine updates read from a file shipped with the program; none ships here. */
public class XmlSearchEngineUpdateEventsProvider implements SearchEngineUpdateEventsProvider {
	@Override
	public List<SearchEngineUpdateEvent> getSearchEngineUpdateEvents() {
		return Collections.emptyList();
	}
}
