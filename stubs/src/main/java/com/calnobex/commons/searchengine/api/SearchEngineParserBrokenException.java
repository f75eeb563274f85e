package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/** Stand-in for the maker's framework: a result page of the engine at the URL could not be read. */
public class SearchEngineParserBrokenException extends IOException {
	public SearchEngineParserBrokenException(UnicodeURL url) {
		super("Search engine results can't be read: " + url);
	}
}
