package com.calnobex.ranktracker.data;

/** A keyword kept in the project's keyword list (the sandbox of researched keywords). */
public class HistoricalKeyword {
	private final long id;
	private final String query;

	public HistoricalKeyword(long id, String query) {
		this.id = id;
		this.query = query;
	}

	public long getId() {
		return id;
	}

	public String getQuery() {
		return query;
	}
}
