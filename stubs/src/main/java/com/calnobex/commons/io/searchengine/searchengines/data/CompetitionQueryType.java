package com.calnobex.commons.io.searchengine.searchengines.data;

/** Stand-in for the maker's framework: how the query counting competing pages is formed. */
public enum CompetitionQueryType {
	DEFAULT
}
