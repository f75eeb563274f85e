/*
 * Represents a keyword-list group that holds its own list of keywords, with two shared instances:
 * one for the all-keywords view and one for the ungrouped bucket. A group is identified by its
 * numeric id, not its name. Equality, hashing, isAll and isUngrouped all test the id, so a group
 * built by all() from any keyword list equals ALL_KEYWORDS.
 */
package com.calnobex.ranktracker.data;

import java.util.ArrayList;
import java.util.List;

/** A group of the keyword list with its keywords; groups are told apart by id. */
public class HistoricalGroup extends KeywordGroup {
	private static final long ALL_ID = -1;
	private static final long UNGROUPED_ID = 0;
	public static final HistoricalGroup ALL_KEYWORDS = new HistoricalGroup(ALL_ID, "");
	public static final HistoricalGroup UNGROUPED = new HistoricalGroup(UNGROUPED_ID, "");

	private List<HistoricalKeyword> keywords = new ArrayList<>();

	public HistoricalGroup(long id, String name) {
		super(id, name);
	}

	/** A group of all keywords, equal to {@link #ALL_KEYWORDS}. */
	public static HistoricalGroup all(List<HistoricalKeyword> keywords) {
		return new HistoricalGroup(ALL_ID, ALL_KEYWORDS.getName()).setKeywords(keywords);
	}

	public List<HistoricalKeyword> getKeywords() {
		return keywords;
	}

	public HistoricalGroup setKeywords(List<HistoricalKeyword> keywords) {
		this.keywords = keywords;
		return this;
	}

	public boolean isAll() {
		return getId() == ALL_ID;
	}

	/**
	 * Overrides the name test of KeywordGroup, which would also call ALL_KEYWORDS ungrouped
	 * because both shared groups have an empty name.
	 */
	public boolean isUngrouped() {
		return getId() == UNGROUPED_ID;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HistoricalGroup && ((HistoricalGroup) o).getId() == getId();
	}

	@Override
	public int hashCode() {
		return Long.hashCode(getId());
	}
}
