/*
 * Stores a tracked keyword as a database record whose fields hold its landing page, notes,
 * per-engine position histories, SERP history, competitor positions, search console metrics,
 * traffic and visits. The four core maps are made on construction and again after loading, so the
 * position, SERP history and competitor lookups can dereference them directly. Metrics, visits and
 * traffic are instead made on first read. Visibility methods walk the position lists per engine,
 * either scoring the position at a comparison point or pooling all checks by day into a chart
 * dataset.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A tracked keyword: its landing page, notes and, per search engine, the positions found. */
public class Keyword extends AbstractKeyword implements ITrackedKeyword {
	public static final ModifiableField<Keyword, LandingPage> LANDING_PAGE = new ModifiableField<>("landingPage", Keyword.class, LandingPage.class);
	/**
	 * Computed on each read from the landing page, so it is null whenever no landing page is set.
	 */
	public static final CalculatedTypeField<Keyword, UnicodeURL> LANDING_PAGE_URL = new CalculatedTypeField<Keyword, UnicodeURL>("landingPageUrl", null) {
		@Override
		public UnicodeURL getObject(Keyword keyword) {
			return keyword.getLandingPageUrl();
		}
	};
	public static final ModifiableField<Keyword, SearchEngineKeywordPositionsListMap> PROPERTY_KEYWORD_POSITION_MAP = new ModifiableField<>("positions", Keyword.class, SearchEngineKeywordPositionsListMap.class);
	/** Organic visits of the 30 days up to the last analytics check. */
	public static final CalculatedTypeField<Keyword, Integer> VISIT_NUMBER_SUM_FOR_MONTH_FIELD = new CalculatedTypeField<Keyword, Integer>("visitNumberSumForMonth", null) {
		@Override
		public Integer getObject(Keyword keyword) {
			KeywordVisits visits = keyword.getKeywordVisits();
			Date last = visits.getLastCheckDate();
			// The 30L keeps the window in long arithmetic, because 30 × 24 × 3600 × 1000 =
			// 2,592,000,000 ms would overflow an int. The window counts back from the last check,
			// not from today, and is strict, so a visit dated exactly 30 days before the last
			// check is left out; with no last check the result is null.
			return last == null ? null : visits.getKeywordOrganicVisitsMap().entrySet().stream()
					.filter(e -> last.getTime() - e.getKey().getTime() < 30L * 24 * 3600 * 1000).mapToInt(Map.Entry::getValue).sum();
		}
	};
	public static final StringValueField<Keyword> PROPERTY_KEY_NOTES = new StringValueField<>("notes", Keyword.class);
	private static final ModifiableField<Keyword, LocalMonthlySearchesMap> LOCAL_MONTHLY_SEARCHES = new ModifiableField<>("localMonthlySearches", Keyword.class, LocalMonthlySearchesMap.class);
	private static final ModifiableField<Keyword, SearchEngineSerpHistoryMap> SERP_HISTORY = new ModifiableField<>("serpHistory", Keyword.class, SearchEngineSerpHistoryMap.class);
	private static final ModifiableField<Keyword, CompetitorKeywordPositionsMap> COMPETITOR_POSITIONS = new ModifiableField<>("competitorPositions", Keyword.class, CompetitorKeywordPositionsMap.class);
	private static final ModifiableField<Keyword, SearchConsoleMetricsImpl> SEARCH_CONSOLE_METRICS = new ModifiableField<>("searchConsoleMetrics", Keyword.class, SearchConsoleMetricsImpl.class);
	private static final ModifiableField<Keyword, TrafficData> TRAFFIC_DATA = new ModifiableField<>("trafficData", Keyword.class, TrafficData.class);
	private static final ModifiableField<Keyword, KeywordVisits> KEYWORD_VISITS = new ModifiableField<>("keywordVisits", Keyword.class, KeywordVisits.class);
	private static final ModifiableField<Keyword, PageDifficultyInfoListMap> KEYWORD_DIFFICULTY = new ModifiableField<>("keywordDifficulty", Keyword.class, PageDifficultyInfoListMap.class);

	public Keyword(Database database, Identifier id) {
		super(database, id);
	}

	/**
	 * New keywords get their maps at once, so the getters below never see null for them.
	 */
	public Keyword(Record parent, String query) {
		super(parent, query);
		createMissing();
	}

	@Override
	public void recordLoaded() throws java.io.IOException {
		super.recordLoaded();
		// Loaded records may lack any of the maps, so they are filled in after the base class
		// finishes loading.
		createMissing();
	}

	/**
	 * Creates only the maps still missing and leaves loaded data in place; the search console,
	 * traffic, visits and difficulty fields are not created here.
	 */
	private void createMissing() {
		if (get(PROPERTY_KEYWORD_POSITION_MAP) == null) {
			set(PROPERTY_KEYWORD_POSITION_MAP, new SearchEngineKeywordPositionsListMap(this), false);
		}
		if (get(LOCAL_MONTHLY_SEARCHES) == null) {
			set(LOCAL_MONTHLY_SEARCHES, new LocalMonthlySearchesMap(this), false);
		}
		if (get(SERP_HISTORY) == null) {
			set(SERP_HISTORY, new SearchEngineSerpHistoryMap(this), false);
		}
		if (get(COMPETITOR_POSITIONS) == null) {
			set(COMPETITOR_POSITIONS, new CompetitorKeywordPositionsMap(this), false);
		}
	}

	public SearchEngineKeywordPositionsListMap getSearchEngineKeywordPositionMap() {
		return get(PROPERTY_KEYWORD_POSITION_MAP);
	}

	/** The positions checked on the search engine, oldest first, or {@code null} if never checked. */
	public KeywordPositionsList getKeywordPositionsList(SearchEngineType type) {
		return getSearchEngineKeywordPositionMap().get(type);
	}

	/** The last position checked on the search engine, or {@code null}. */
	public KeywordPosition getPosition(SearchEngineType type) {
		KeywordPositionsList positions = getKeywordPositionsList(type);
		return positions != null ? positions.getPosition() : null;
	}

	/** The competitor's last position checked on the search engine, or {@code null}. */
	public KeywordPosition getPosition(SearchEngineType type, ICompetitor competitor) {
		KeywordPositionsList positions = getCompetitorKeywordPositionsList(competitor, type);
		return positions != null ? positions.getPosition() : null;
	}

	public LandingPage getLandingPage() {
		return get(LANDING_PAGE);
	}

	public UnicodeURL getLandingPageUrl() {
		LandingPage landingPage = getLandingPage();
		return landingPage != null ? landingPage.getUrl() : null;
	}

	/** Sets the page the keyword should rank with; {@code null} removes it. */
	public void setLandingPage(UnicodeURL url) {
		// Each call builds a new LandingPage owned by this keyword rather than editing the
		// previous one.
		LandingPage landingPage = null;
		if (url != null) {
			landingPage = new LandingPage(this);
			landingPage.setUrl(url);
		}
		set(LANDING_PAGE, landingPage);
	}

	public void setNotes(String notes) {
		set(PROPERTY_KEY_NOTES, notes);
	}

	public LocalMonthlySearchesMap getLocalMonthlySearchesMap() {
		return get(LOCAL_MONTHLY_SEARCHES);
	}

	public SearchEngineSerpHistoryMap getSerpHistoryMap() {
		return get(SERP_HISTORY);
	}

	public SerpHistory getSerpHistory(SearchEngineType type) {
		return getSerpHistoryMap().get(type);
	}

	/** The competitor's positions on the search engine (stored by competitor URL), or {@code null} if never checked. */
	public KeywordPositionsList getCompetitorKeywordPositionsList(ICompetitor competitor, SearchEngineType type) {
		SearchEngineKeywordPositionsListMap map = getCompetitorPositionsMap(competitor, false);
		return map != null ? map.get(type) : null;
	}

	/**
	 * Competitors are keyed by String.valueOf of their URL, so two competitor objects with equal
	 * URL text share one map. With create false, a missing map yields null and nothing is added;
	 * with create true, an empty map parented to the competitor map is stored first.
	 */
	public SearchEngineKeywordPositionsListMap getCompetitorPositionsMap(ICompetitor competitor, boolean create) {
		CompetitorKeywordPositionsMap all = get(COMPETITOR_POSITIONS);
		String url = String.valueOf(competitor.getURL());
		SearchEngineKeywordPositionsListMap map = all.get(url);
		if (map == null && create) {
			map = new SearchEngineKeywordPositionsListMap(all);
			all.put(url, map);
		}
		return map;
	}

	public SearchConsoleMetricsImpl getSearchConsoleMetrics() {
		SearchConsoleMetricsImpl metrics = get(SEARCH_CONSOLE_METRICS);
		if (metrics == null)
			set(SEARCH_CONSOLE_METRICS, metrics = new SearchConsoleMetricsImpl(-2, -2, -2d, -2d), false);
		return metrics;
	}

	public void setSearchConsoleMetrics(SearchConsoleMetricsImpl metrics) {
		set(SEARCH_CONSOLE_METRICS, metrics);
	}

	public KeywordVisits getKeywordVisits() {
		KeywordVisits visits = get(KEYWORD_VISITS);
		if (visits == null)
			set(KEYWORD_VISITS, visits = new KeywordVisits(), false);
		return visits;
	}

	public PageDifficultyInfoListMap getKeywordDifficultyMap() {
		// Neither createMissing nor any getter here creates this map, so it can be null until
		// setKeywordDifficultyMap is called.
		return get(KEYWORD_DIFFICULTY);
	}

	public void setKeywordDifficultyMap(PageDifficultyInfoListMap map) {
		set(KEYWORD_DIFFICULTY, map);
	}

	/** Visibility score of the positions at the comparison point on the engines (31 - rank in the top 30). */
	public int getVisibilityScore(ICompareAgainst compareAgainst, Iterable<SearchEngineType> searchEngineTypes) {
		int score = 0;
		for (SearchEngineType type : searchEngineTypes) {
			KeywordPositionsList positions = getKeywordPositionsList(type);
			// An engine with no list, or with no position at the comparison point, adds 0 to the
			// score.
			KeywordPosition position = positions == null ? null : compareAgainst.getPosition(positions);
			score += position == null ? 0 : KeywordsUtil.getVisibilityScore(position.getPosition());
		}
		return score;
	}

	public int getVisibilityScoreDifference(ICompareAgainst current, ICompareAgainst compareAgainst, Iterable<SearchEngineType> searchEngineTypes) {
		// Positive when the current point scores higher; for example, a score of 56 now against 40
		// at the comparison point gives 16.
		return getVisibilityScore(current, searchEngineTypes) - getVisibilityScore(compareAgainst, searchEngineTypes);
	}

	/** Visibility in percent by check day: the score of the positions checked that day on the engines. */
	public XYDataset<Integer> getVisibilityPercentMap(List<SearchEngineType> searchEngineTypes) {
		// Passes the keyword alone and no competitor, so its own positions are used.
		return getVisibilityPercentMap(Collections.singletonList(this), null, searchEngineTypes);
	}

	/** The same for the keywords, of the competitor's site if one is given. */
	public static XYDataset<Integer> getVisibilityPercentMap(List<Keyword> keywords, ICompetitor competitor, List<SearchEngineType> searchEngineTypes) {
		// A TreeMap keeps the days in ascending order, so the dataset is filled oldest day first.
		Map<Date, List<Integer>> positionsByDay = new TreeMap<>();
		for (Keyword keyword : keywords) {
			for (SearchEngineType type : searchEngineTypes) {
				KeywordPositionsList positions = competitor == null ? keyword.getKeywordPositionsList(type) : keyword.getCompetitorKeywordPositionsList(competitor, type);
				if (positions != null) {
					for (KeywordPosition position : positions) {
						// Checks from every keyword and engine that fall on the same day are
						// pooled; two keywords each checked on two engines that day give a list of
						// four positions.
						positionsByDay.computeIfAbsent(position.getCheckDateAtStartOfDay(), day -> new ArrayList<>()).add(position.getPosition());
					}
				}
			}
		}
		XYDataset<Integer> dataset = new XYDataset<>();
		// The count passed is the number of checks pooled for that day.
		positionsByDay.forEach((day, positions) -> dataset.put(day, (int) KeywordsUtil.getVisibility(positions, positions.size())));
		return dataset;
	}

	/** The competitors' rank series on the search engine, each named and coloured like its competitor. */
	public List<XYDataset> getSeriesDatasets(SearchEngineType type, List<Competitor> competitors) {
		List<XYDataset> datasets = new ArrayList<>();
		for (Competitor competitor : competitors) {
			KeywordPositionsList positions = getCompetitorKeywordPositionsList(competitor, type);
			// A competitor that was never checked still gets an empty, named and coloured dataset,
			// so the result holds one dataset per competitor in the given order.
			XYDataset<Integer> dataset = positions != null ? positions.getSeriesDataset() : new XYDataset<>();
			dataset.setName(competitor.getShortName());
			dataset.setColor(competitor.getKeywordColor());
			datasets.add(dataset);
		}
		return datasets;
	}

	/** The competitor's positions by search engine, or {@code null} if never checked. */
	public SearchEngineKeywordPositionsListMap getCompetitorKeywordPositionsListMap(ICompetitor competitor) {
		// Never creates a map, unlike getCompetitorPositionsMap with create true.
		return getCompetitorPositionsMap(competitor, false);
	}

	/** The keyword's traffic by search engine and page. */
	public TrafficData getTrafficData() {
		if (get(TRAFFIC_DATA) == null)
			set(TRAFFIC_DATA, new TrafficData(this));
		return get(TRAFFIC_DATA);
	}

	public long getTotalTraffic() {
		return getTrafficData().getTotalTraffic();
	}

	/** Share of the keyword's searches expected to reach the site: expected clicks / searches. */
	public Double getReach() {
		long clicks = getKEI().getExpectedVisits();
		Long searches = getKEI().getSearchNum();
		// Negative expected visits, or a missing or non-positive search count, give null; 300
		// expected visits from 1000 searches give 0.3.
		return clicks < 0 || searches == null || searches <= 0 ? null : clicks / (double) searches;
	}
}
