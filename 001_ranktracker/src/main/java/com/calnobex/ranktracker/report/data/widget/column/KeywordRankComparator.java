/*
 * Orders keyword rows by a combined position score over the given search engines and competitors,
 * with lower totals first. Each position counts at its rank. A not-found position counts as
 * notFoundBase + 1, and a missing position counts as notFoundBase + 2. Unranked rows therefore
 * always trail ranked ones.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.data.IPosition;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KeywordRankComparator implements Comparator<IKeywordRank> {
	
	private List<SearchEngineType> searchEngineTypes;
	private List<? extends ICompetitor> competitors;
	/**
	 * Penalty base for unranked positions, so it should exceed any real rank.
	 */
	private final int notFoundBase;
	
	/**
	 * With no competitors, only the keyword's own positions count toward its score.
	 */
	public KeywordRankComparator(List<SearchEngineType> searchEngineTypes, int notFoundBase) {
		this(searchEngineTypes, Collections.<ICompetitor>emptyList(), notFoundBase);
	}
	
	public KeywordRankComparator(List<SearchEngineType> searchEngineTypes, List<? extends ICompetitor> competitors, int notFoundBase) {
		this.searchEngineTypes = searchEngineTypes;
		this.competitors = competitors;
		this.notFoundBase = notFoundBase;
	}

	@Override
	public int compare(IKeywordRank o1, IKeywordRank o2) {
		// Example with two engines, no competitors and notFoundBase 100. A row ranked 3 and not
		// found scores 3 + 101 = 104. A row ranked 5 with no position at all scores 5 + 102 = 107,
		// so the first row sorts ahead.
		int sum1 = sumPositions(o1);
		int sum2 = sumPositions(o2);
		return sum1 - sum2;
	}
	
	private int sumPositions(IKeywordRank keywordRank) {
		// When the shared flag is set, summation stops after the first engine and its first
		// competitor.
		boolean b = SearchEngineHtmlColumn.breakLoops;
		int res = 0;
		for(SearchEngineType type : searchEngineTypes) {
			res += getPositionScore(keywordRank, type, null);
			for(ICompetitor competitor : competitors) {
				res += getPositionScore(keywordRank, type, competitor);
				if(b) {
					break;
				}
			}
			if(b) {
				break;
			}
		}
		return res;
	}
	
	private int getPositionScore(IKeywordRank rank, SearchEngineType type, ICompetitor competitor) {
		// A null competitor selects the keyword's own position. Otherwise the named competitor's
		// position is used.
		IPosition position = competitor == null ? rank.getPosition(type) : rank.getPosition(type, competitor);
		if(position != null) {
			int res = position.getPosition();
			if(KeywordPosition.isPositionNotFound(res)) {
				return notFoundBase + 1;
			}
			return res;
		}
		return notFoundBase + 2;
	}

}
