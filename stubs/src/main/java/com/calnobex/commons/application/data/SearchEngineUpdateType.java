package com.calnobex.commons.application.data;

/** Stand-in for the maker's framework: the engine family a search-engine update concerns. */
public enum SearchEngineUpdateType {
	GOOGLE, BING, YAHOO
}
