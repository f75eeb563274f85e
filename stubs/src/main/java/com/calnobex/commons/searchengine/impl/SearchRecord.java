package com.calnobex.commons.searchengine.impl;

/** Stand-in for the maker's framework: keys of a result's parameters. */
public final class SearchRecord {
	public static final String SNIPPET_TITLE = "title";
	public static final String SNIPPET_DESC = "description";
	public static final String SNIPPET_IMAGE = "image";

	private SearchRecord() {
	}
}
