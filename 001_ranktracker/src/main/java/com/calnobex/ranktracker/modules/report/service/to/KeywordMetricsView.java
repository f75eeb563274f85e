/*
 * Adapts the report service's keyword data to the widget interfaces for keyword metrics by group
 * and by landing page, competitor ranks and rank summaries. The constructors wrap each
 * IKeywordInfo in a KeywordRank and store the lists in insertion-ordered maps, keyed by group, by
 * landing page or by null, with a matching total for each key. Per-keyword calls go through
 * KeywordRank to its IKeywordInfo. Project-wide counts and visibility come from the
 * KeywordsProjectWidgetService and pass through difference, which turns unchecked values into null
 * and a missing change into zero. Competitor and compare-against objects are cast between the two
 * data interface packages on each call.
 */
package com.calnobex.ranktracker.modules.report.service.to;

import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.data.IKeywordGroup;
import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.ILandingPage;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.modules.report.service.project.KeywordsProjectWidgetService;
import com.calnobex.ranktracker.report.data.widget.UniversalResult;
import com.calnobex.ranktracker.report.data.widget.ValueDifference;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.data.widget.data.KeywordMetricsByKeywordGroupWidgetService;
import com.calnobex.ranktracker.report.data.widget.data.KeywordMetricsByLandingPageWidgetService;
import com.calnobex.ranktracker.report.data.widget.data.KeywordRanksCompetitorsWidgetService;
import com.calnobex.ranktracker.report.data.widget.data.KeywordRanksSummaryWidgetService;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The project's keywords (all, by group or by landing page), their ranks, metrics (KEI data, reach, bounce rate,
 * difficulty, visibility), tags and notes, the competitors' ranks and the counts per search engine, as the report's
 * keyword widgets read them. A metric not checked is -1 or null.
 */
public class KeywordMetricsView implements KeywordMetricsByKeywordGroupWidgetService, KeywordMetricsByLandingPageWidgetService,
		KeywordRanksCompetitorsWidgetService, KeywordRanksSummaryWidgetService<ICompetitor> {
	/** Images by their path as written; generated ones in the temporary folder. */
	public static final ResourceProvider RESOURCES = new ResourceProvider() {
		@Override
		public String getPath(String resource) {
			return resource;
		}

		@Override
		public File getRootResourceFolder() {
			// Resolved from the java.io.tmpdir system property each time it is asked for.
			return new File(System.getProperty("java.io.tmpdir"));
		}
	};

	private final KeywordsProjectWidgetService service;
	/**
	 * Insertion order is kept, so widgets list groups and pages in the order the constructor
	 * received them, groups before pages.
	 */
	private final Map<Object, List<IKeywordRank>> keywords = new LinkedHashMap<>();
	/**
	 * Has the same keys as keywords; the value is a group's search volume, a page's expected
	 * visits, or null.
	 */
	private final Map<Object, Long> totals = new LinkedHashMap<>();

	public KeywordMetricsView(KeywordsProjectWidgetService service, List<KeywordsByGroupView> groups, List<KeywordsByLandingView> pages) {
		this.service = service;
		// A group's key is the group of its first keyword, so all keywords in one list are taken
		// to share that group; an empty list is keyed null.
		groups.forEach(group -> add(group.keywords().isEmpty() ? null : group.keywords().get(0).getKeywordGroup(), group.keywords(), group.getSearchVolume()));
		// Pages go into the same maps after the groups, keyed by the landing page of each list's
		// first keyword.
		pages.forEach(page -> add(page.keywords().isEmpty() ? null : page.keywords().get(0).getLandingPage(), page.keywords(), page.getExpectedVisits()));
	}

	public KeywordMetricsView(KeywordsProjectWidgetService service, List<IKeywordInfo> keywords) {
		this.service = service;
		// The flat form keeps a single null key with no total.
		add(null, keywords, null);
	}

	private void add(Object key, List<IKeywordInfo> infos, Long total) {
		List<IKeywordRank> ranks = new ArrayList<>();
		infos.forEach(info -> ranks.add(new KeywordRank(info)));
		// put replaces an existing entry, so a later list with an equal key replaces the earlier
		// list and its total; two empty lists, for example, are both keyed null.
		keywords.put(key, ranks);
		totals.put(key, total);
	}

	@SuppressWarnings("unchecked")
	private <K> List<K> keys() {
		// Copies the keys in insertion order; the unchecked cast lets one method serve both the
		// group callers and the page callers.
		return new ArrayList<>((java.util.Set<K>) keywords.keySet());
	}

	@Override
	public List<IKeywordGroup> getKeywordGroups() {
		return keys();
	}

	@Override
	public Long getSearchVolume(IKeywordGroup keywordGroup) {
		return totals.get(keywordGroup);
	}

	@Override
	public List<IKeywordRank> getKeywords(IKeywordGroup keywordGroup) {
		// Null when no list was added under this group.
		return keywords.get(keywordGroup);
	}

	@Override
	public List<ILandingPage> getLandingPages() {
		return keys();
	}

	@Override
	public Long getExpectedVisits(ILandingPage landingPage) {
		return totals.get(landingPage);
	}

	@Override
	public List<IKeywordRank> getKeywords(ILandingPage landingPage) {
		return keywords.get(landingPage);
	}

	@Override
	public int getPositionsLimit() {
		return service.getPositionsLimit();
	}

	@Override
	public ICompareAgainst getCompareAgainst() {
		return service.getCompareAgainst();
	}

	@Override
	public List<SearchEngineType> getSearchEngines() {
		return service.getSearchEngines();
	}

	@Override
	public List<IKeywordRank> getKeywords() {
		List<IKeywordRank> all = new ArrayList<>();
		// Joins the lists in key order, so the groups' keywords come before the pages'; a keyword
		// listed under both appears twice.
		keywords.values().forEach(all::addAll);
		return all;
	}

	@Override
	public String getProjectShortName() {
		return service.getProjectShortName();
	}

	@Override
	public List<ICompetitor> getCompetitors() {
		// Returns a copy, so callers can change the list without changing the one the service
		// returned.
		return new ArrayList<>(service.getCompetitors());
	}

	@Override
	public ValueDifference getVisibilityValueDifference(SearchEngineType searchEngineType, ICompetitor competitor) {
		return difference(service.getVisibilityValueDifference(searchEngineType, api(competitor)));
	}

	@Override
	public int getKeywordsMovedDown(SearchEngineType searchEngineType, ICompetitor competitor) {
		return service.getKeywordsMovedDown(searchEngineType, api(competitor));
	}

	@Override
	public int getKeywordsMovedUp(SearchEngineType searchEngineType, ICompetitor competitor) {
		return service.getKeywordsMovedUp(searchEngineType, api(competitor));
	}

	@Override
	public ValueDifference getKeywordsInTopValueDifference(SearchEngineType searchEngineType, ICompetitor competitor, int positions) {
		return difference(service.getKeywordsInTopValueDifference(searchEngineType, api(competitor), positions));
	}

	@Override
	public ValueDifference getKeywordsNotInTopValueDifference(SearchEngineType searchEngineType, ICompetitor competitor, int positions) {
		return difference(service.getKeywordsNotInTopValueDifference(searchEngineType, api(competitor), positions));
	}

	/** Keywords ranking in the universal result's type, counted as SERP features are; none checked is no data. */
	@Override
	public UniversalResult getKeywordsInUniversalValueDifference(SearchEngineType searchEngineType, ICompetitor competitor, UniversalSearchType universalSearchType) {
		SearchResultTypeResult result = service.getKeywordsInSearchResultTypeValueDifference(searchEngineType, api(competitor), SearchResultType.byUniversalType(universalSearchType));
		ValueDifference keywords = difference(new com.calnobex.ranktracker.modules.report.service.to.ValueDifference(result.keywords(), result.difference()));
		// Only the ranking count and its change go through difference; the feature count passes
		// through as it is, and an unchecked ranking count makes the whole result null.
		return keywords == null ? null : new UniversalResult(result.count(), keywords.value(), keywords.difference());
	}

	/** A count not checked is no data; no compared check, no change. */
	private static ValueDifference difference(com.calnobex.ranktracker.modules.report.service.to.ValueDifference value) {
		// Examples: value 12 with change Integer.MIN_VALUE gives 12 and 0; value -1 gives null
		// whatever the change; value 5 with change -2 keeps both numbers.
		return value.getValue() < 0 ? null : new ValueDifference(value.value(), value.difference() == Integer.MIN_VALUE ? 0 : value.difference());
	}

	private static com.calnobex.ranktracker.data.api.ICompetitor api(ICompetitor competitor) {
		// The competitor must also implement the data.api competitor type, or the cast throws
		// ClassCastException; null passes through as null.
		return (com.calnobex.ranktracker.data.api.ICompetitor) competitor;
	}

	/** A tracked keyword: its ranks, metrics, tags and notes. */
	private class KeywordRank implements IKeywordRank {
		private final IKeywordInfo info;
		/**
		 * Starts as the keyword's own tags; setTags can replace it without touching the keyword.
		 */
		private List<String> tags;

		KeywordRank(IKeywordInfo info) {
			this.info = info;
			tags = info.getTags();
		}

		public String getQuery() {
			return info.getQuery();
		}

		/** Ranks of other pages aren't held here. */
		public IKeywordPosition getPosition(SearchEngineType searchEngineType, UnicodeURL compareURL) {
			return null;
		}

		public IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompareAgainst against) {
			// A null competitor means the project's own rank.
			return getPosition(searchEngineType, null, against);
		}

		public IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst) {
			return info.getPosition(searchEngineType, api(competitor), (com.calnobex.ranktracker.data.api.ICompareAgainst) compareAgainst);
		}

		public ValueDifference getVisibilityValueDifference(ICompareAgainst compareAgainst) {
			return difference(service.getVisibilityValueDifference(info, (com.calnobex.ranktracker.data.api.ICompareAgainst) compareAgainst));
		}

		public int getVisits() {
			// -1 stands for unknown visits, following the -1 convention used for unchecked
			// metrics.
			return info.getVisits() == null ? -1 : info.getVisits();
		}

		public Long getCalculatedVisits() {
			// Traffic comes from the first of the project's search engines; when none are
			// configured, the result is null.
			return getSearchEngines().isEmpty() ? null : info.getTraffic(getSearchEngines().get(0));
		}

		public ILandingPage getLandingPage() {
			return info.getLandingPage();
		}

		public IKeywordGroup getKeywordGroup() {
			return info.getKeywordGroup();
		}

		public long getSearchVolume() {
			SearchVolume volume = info.getSearchVolume();
			// -1 when no volume is known.
			return volume == null ? -1 : volume.getValue();
		}

		public void setTags(List<String> tags) {
			this.tags = tags;
		}

		public List<String> getTags() {
			return tags;
		}

		public String getNotes() {
			return info.getNotes();
		}

		public IKeywordPosition getPosition(SearchEngineType searchEngineType) {
			return info.getPosition(searchEngineType);
		}

		public IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor) {
			return info.getPosition(searchEngineType, (com.calnobex.ranktracker.data.api.ICompetitor) competitor);
		}

		public TopDelta getTopDelta(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst) {
			return info.getTopDelta(searchEngineType, (com.calnobex.ranktracker.data.api.ICompetitor) competitor, (com.calnobex.ranktracker.data.api.ICompareAgainst) compareAgainst);
		}

		public double getReach() {
			// Reach and bounce rate both give -1 when the keyword has no value.
			return info.getReach() == null ? -1 : info.getReach();
		}

		public double getBounceRate() {
			return info.getBounceRate() == null ? -1 : info.getBounceRate();
		}

		public Double getDifficulty(SearchEngineType searchEngineType) {
			return info.getDifficulty(searchEngineType);
		}

		public CompetitionType getCompetitionType() {
			// Requires info.getKEI() to be non-null; each KEI getter reads it afresh.
			return info.getKEI().getCompetitionType();
		}

		public double getKEI() {
			return info.getKEI().getKEI();
		}

		public double getCompetition() {
			return info.getKEI().getCompetition();
		}

		public long getExpectedVisits() {
			return info.getExpectedVisits();
		}

		public int getExpectedClicks() {
			// The long count is narrowed to int, so a count above Integer.MAX_VALUE wraps.
			return (int) info.getExpectedVisits();
		}

		public double getCostPerClick() {
			return info.getKEI().getCostPerClick();
		}

		public double getEstimatedPPC() {
			return info.getKEI().getEstimatedPPCCost();
		}
	}
}
