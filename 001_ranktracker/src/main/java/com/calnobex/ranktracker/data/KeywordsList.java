/*
 * A persisted list of tracked keywords, each stored under the single keyword field. Lookups by
 * query and by group name are linear scans over the list. The instance visibility scores add up
 * each keyword's own score. The static versions instead collect positions from any list of tracked
 * keywords, per search engine, for the site or a competitor, and score each position with
 * KeywordsUtil. getInTop and getNonInTop count those same collected positions. getLastCheckDate
 * scans every keyword's current position on every engine for the newest check date.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositions;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.KeywordGroupBeanStorage;
import java.util.ArrayList;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The tracked keywords of a project. */
public class KeywordsList extends RecordList<KeywordsList, Keyword> implements KeywordGroupBeanStorage {
	private static final ModifiableField<KeywordsList, Keyword> KEYWORD_FIELD = new ModifiableField<>("keyword", KeywordsList.class, Keyword.class);

	public KeywordsList(Database database, Identifier id) {
		super(database, id, KEYWORD_FIELD);
	}

	public KeywordsList(Record parent) {
		super(parent, KEYWORD_FIELD);
	}

	/** The keyword with exactly this query, or {@code null}. */
	public Keyword getByQuery(String query) {
		for (Keyword keyword : this) {
			if (keyword.getQuery().equals(query)) {
				return keyword;
			}
		}
		return null;
	}

	public boolean contains(String query) {
		return getByQuery(query) != null;
	}

	/** The queries of the keywords, lower-cased. */
	public Set<String> keySet2() {
		Set<String> queries = new HashSet<>();
		for (Keyword keyword : this) {
			queries.add(keyword.getQuery().toLowerCase());
		}
		return queries;
	}

	/** The group bean of that name some keyword already has, or {@code null}. */
	@Override
	public KeywordGroupBean getKeywordGroup(String name) {
		// Returns the first keyword's group whose name equals the given name exactly. Keywords
		// without a group are skipped.
		for (Keyword keyword : this) {
			KeywordGroupBean group = keyword.getGroup();
			if (group != null && group.getName().equals(name)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Measures at the current measurement.
	 */
	public int getVisibilityScore(List<SearchEngineType> searchEngineTypes) {
		return getVisibilityScore(ICompareAgainst.CURRENT_MEASUREMENT, searchEngineTypes);
	}

	public int getVisibilityScore(SearchEngineType searchEngineType) {
		return getVisibilityScore(Collections.singletonList(searchEngineType));
	}

	public int getVisibilityScore(ICompareAgainst compareAgainst, SearchEngineType searchEngineType) {
		return getVisibilityScore(compareAgainst, Collections.singletonList(searchEngineType));
	}

	/** Visibility score of all the keywords at the comparison point on the engines. */
	public int getVisibilityScore(ICompareAgainst compareAgainst, List<SearchEngineType> searchEngineTypes) {
		int score = 0;
		for (Keyword keyword : this) {
			score += keyword.getVisibilityScore(compareAgainst, searchEngineTypes);
		}
		return score;
	}

	public static int getVisibilityScore(com.calnobex.ranktracker.data.api.ICompareAgainst compareAgainst, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes) {
		return getVisibilityScoreComp(compareAgainst, keywords, searchEngineTypes, null);
	}

	/** Visibility score of the keywords' positions at the comparison point, of the competitor's site if one is given. */
	public static int getVisibilityScoreComp(com.calnobex.ranktracker.data.api.ICompareAgainst compareAgainst, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes, ICompetitor competitor) {
		// Each collected position adds KeywordsUtil's score for its rank number. When a competitor
		// is given, the competitor's positions are scored instead of the site's.
		int score = 0;
		for (IKeywordPosition position : getPositions(compareAgainst, keywords, searchEngineTypes, competitor)) {
			score += KeywordsUtil.getVisibilityScore(position.getPosition());
		}
		return score;
	}

	/** How many of the keywords' positions at the comparison point rank within the top. */
	public static int getInTop(com.calnobex.ranktracker.data.api.ICompareAgainst compareAgainst, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes, ICompetitor competitor, int top) {
		// A position counts only if it is above 0 and at most top. With top 10, positions 0, 3, 10
		// and 11 count as 2 (3 and 10).
		return (int) getPositions(compareAgainst, keywords, searchEngineTypes, competitor).stream().filter(p -> p.getPosition() > 0 && p.getPosition() <= top).count();
	}

	public static int getNonInTop(com.calnobex.ranktracker.data.api.ICompareAgainst compareAgainst, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes, ICompetitor competitor, int top) {
		// Everything collected minus what is in the top. Positions of 0 or below and those past
		// top all land here. With top 10, positions 0, 3, 10 and 11 give 4 - 2 = 2.
		return getPositions(compareAgainst, keywords, searchEngineTypes, competitor).size() - getInTop(compareAgainst, keywords, searchEngineTypes, competitor, top);
	}

	private static List<IKeywordPosition> getPositions(com.calnobex.ranktracker.data.api.ICompareAgainst compareAgainst, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes, ICompetitor competitor) {
		List<IKeywordPosition> result = new ArrayList<>();
		for (ITrackedKeyword keyword : keywords) {
			for (SearchEngineType type : searchEngineTypes) {
				// The competitor argument picks whose positions are read. An engine with no
				// positions list, or a list with no position at the comparison point, adds
				// nothing, so the count can be smaller than keywords times engines.
				IKeywordPositions positions = competitor == null ? keyword.getKeywordPositionsList(type) : keyword.getCompetitorKeywordPositionsList(competitor, type);
				IKeywordPosition position = positions == null ? null : positions.getPosition(compareAgainst);
				if (position != null) {
					result.add(position);
				}
			}
		}
		return result;
	}

	/** The date of the latest ranking check of any keyword, or {@code null}. */
	public Date getLastCheckDate() {
		Date last = null;
		for (Keyword keyword : this) {
			// Only each engine's current position is compared. The strict after() keeps the first
			// date found when two dates are equal.
			for (KeywordPositionsList positions : keyword.getSearchEngineKeywordPositionMap().values()) {
				KeywordPosition position = positions.getPosition();
				if (position != null && (last == null || position.getCheckDate().after(last))) {
					last = position.getCheckDate();
				}
			}
		}
		return last;
	}
}
