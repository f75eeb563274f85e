/*
 * Table column whose cell shows one search engine's position for a keyword, together with its top
 * delta against a comparison target. The cell may show the keyword's own position or a single
 * competitor's. Sorting ignores that cell value. compareRecord ranks whole rows with
 * KeywordRankComparator, summing positions over all configured engines and competitors.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.report.data.widget.RankDifference;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Collections;
import java.util.List;

public class RankDifferenceHtmlColumn extends HtmlColumn<IKeywordRank, RankDifference> {
	
	private SearchEngineType searchEngineType;
	private ICompareAgainst compareAgainst;
	private List<SearchEngineType> searchEngineTypes;
	private ICompetitor competitor;
	private List<? extends ICompetitor> competitors;
	private int notFoundBase;

	/**
	 * Leaves the competitor list empty and the single competitor null, so the cell shows the
	 * keyword's own position and sorting counts only its own ranks.
	 */
	public RankDifferenceHtmlColumn(String headerValue, Object headerValueSortModel, 
            SearchEngineType searchEngineType, List<SearchEngineType> searchEngineTypes, 
            ICompareAgainst compareAgainst, int notFoundBase) {
		this(headerValue, headerValueSortModel, searchEngineType, compareAgainst, searchEngineTypes, Collections.<ICompetitor>emptyList(), null, notFoundBase);
	}
	
	/**
	 * Leaves the single competitor null, so the cell shows the keyword's own position. Sorting
	 * still adds every listed competitor's positions.
	 */
	public RankDifferenceHtmlColumn(String headerValue, Object headerValueSortModel, 
            SearchEngineType searchEngineType, List<SearchEngineType> searchEngineTypes, 
            List<? extends ICompetitor> competitors, ICompareAgainst compareAgainst, int notFoundBase) {
		this(headerValue, headerValueSortModel, searchEngineType, compareAgainst, searchEngineTypes, competitors, null, notFoundBase);
	}
	
	/**
	 * Main constructor. The shorter overloads pass compareAgainst and searchEngineTypes to it in
	 * this order, which differs from their own parameter order.
	 */
	public RankDifferenceHtmlColumn(String headerValue, Object headerValueSortModel, 
            SearchEngineType searchEngineType, ICompareAgainst compareAgainst, 
            List<SearchEngineType> searchEngineTypes, List<? extends ICompetitor> competitors, ICompetitor competitor, int notFoundBase) {
		super(headerValue, headerValueSortModel);
		boolean b = SearchEngineHtmlColumn.breakLoops;
		this.searchEngineType = searchEngineType;
		this.compareAgainst = compareAgainst;
		this.searchEngineTypes = searchEngineTypes;
		this.competitor = competitor;
		this.competitors = competitors;
		this.notFoundBase = notFoundBase;
		// While the shared flag is set, each construction flips RankTrackerStringKey.toggleFlag.
		// An even number of new columns leaves it unchanged.
		if(b) {
			RankTrackerStringKey.toggleFlag = !RankTrackerStringKey.toggleFlag;
		}
	}

	@Override
	public RankDifference getValue(IKeywordRank record) {
		IKeywordPosition position = competitor == null ? record.getPosition(searchEngineType) : record.getPosition(searchEngineType, competitor);
		// The delta is asked for with the possibly null competitor, matching the position chosen
		// above.
		TopDelta diff = record.getTopDelta(searchEngineType, competitor, compareAgainst);
		return new RankDifference(position, diff);
	}

	@Override
	public int compareRecord(IKeywordRank keywordRank1, IKeywordRank keywordRank2) {
		return new KeywordRankComparator(searchEngineTypes, competitors, notFoundBase).compare(keywordRank1, keywordRank2);
	}
	
	/**
	 * Exposed so subclasses can reuse the same engine list for their own ordering.
	 */
	protected List<SearchEngineType> getSearchEngineTypes() {
		return searchEngineTypes;
	}
	
	protected int getNotFoundBase() {
		return notFoundBase;
	}

}
