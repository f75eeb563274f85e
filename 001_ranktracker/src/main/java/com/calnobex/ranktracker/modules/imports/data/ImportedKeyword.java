/*
 * Holds, in final fields, the keyword-level values read from an import, while the ranks and found
 * URLs of each engine are added afterwards through putRank.
 */
package com.calnobex.ranktracker.modules.imports.data;

import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** One keyword read from a CSV file of ranks: its query, keyword data, Search Console metrics and, per search engine, rank and found URL. */
public class ImportedKeyword {
	private final String query;
	private final SearchVolume searchVolume;
	private final double competition;
	private final UnicodeURL landingPage;
	private final String groupName;
	private final String tags;
	private final String notes;
	private final int clicks;
	private final int impressions;
	private final double ctr;
	private final double avgRank;
	/**
	 * Insertion-ordered, so getSearchEngineTypes lists engines in the order their ranks were first
	 * put; urls needs no order because it is only looked up by engine.
	 */
	private final Map<SearchEngineType, Integer> ranks = new LinkedHashMap<>();
	private final Map<SearchEngineType, UnicodeURL> urls = new HashMap<>();

	public ImportedKeyword(String query, SearchVolume searchVolume, double competition, UnicodeURL landingPage, String groupName, String tags, String notes,
			int clicks, int impressions, double ctr, double avgRank) {
		this.query = query;
		this.searchVolume = searchVolume;
		this.competition = competition;
		this.landingPage = landingPage;
		this.groupName = groupName;
		this.tags = tags;
		this.notes = notes;
		this.clicks = clicks;
		this.impressions = impressions;
		this.ctr = ctr;
		this.avgRank = avgRank;
	}

	/**
	 * Overwrites both the rank and the URL of an engine put before. A null rank or URL is stored
	 * as given, so getFoundURL may return null even for an engine that has a rank.
	 */
	public void putRank(SearchEngineType searchEngineType, Integer rank, UnicodeURL foundURL) {
		ranks.put(searchEngineType, rank);
		urls.put(searchEngineType, foundURL);
	}

	public String getQuery() {
		return query;
	}

	public SearchVolume getSearchVolume() {
		return searchVolume;
	}

	public double getCompetition() {
		return competition;
	}

	public UnicodeURL getLandingPage() {
		return landingPage;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getTags() {
		return tags;
	}

	public String getNotes() {
		return notes;
	}

	public int getClicks() {
		return clicks;
	}

	public int getImpressions() {
		return impressions;
	}

	public double getCtr() {
		return ctr;
	}

	public double getAvgRank() {
		return avgRank;
	}

	/**
	 * Returns the live key view of the ranks map, so it reflects later putRank calls, and removing
	 * from it removes ranks.
	 */
	public Set<SearchEngineType> getSearchEngineTypes() {
		return ranks.keySet();
	}

	/**
	 * Null for an engine that was never put.
	 */
	public Integer getRank(SearchEngineType searchEngineType) {
		return ranks.get(searchEngineType);
	}

	public UnicodeURL getFoundURL(SearchEngineType searchEngineType) {
		return urls.get(searchEngineType);
	}
}
