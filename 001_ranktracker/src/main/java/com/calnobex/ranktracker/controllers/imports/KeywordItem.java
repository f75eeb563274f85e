package com.calnobex.ranktracker.controllers.imports;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;

import java.util.HashMap;
import java.util.Map;

/** One keyword read from a CSV file of ranks: its query, keyword data and, per search engine, rank and found URL. */
public class KeywordItem {
	String query;
	Long searchNumber;
	Double competition;
	UnicodeURL landingPage;
	String group;
	String tags;
	String notes;
	final Map<SearchEngineType, Integer> ranks = new HashMap<>();
	final Map<SearchEngineType, UnicodeURL> urls = new HashMap<>();
}
