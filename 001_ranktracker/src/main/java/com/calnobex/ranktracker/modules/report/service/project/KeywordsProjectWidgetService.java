/*
 * Collects one rank-tracking project's keyword data into the numbers, table rows and chart series
 * that report widgets ask for. The constructor filters the project's tracked keywords by the
 * report's tags once. Nearly every count, visibility score, visits total and view list is then
 * computed from that list together with the project service. Most comparison metrics follow one
 * pattern: a current value taken at the current measurement, or -1 when no keyword was checked
 * there, and a difference against the report's compare-against check, or Integer.MIN_VALUE when
 * that check has no data. Keyword rows are wrapped in the nested KeywordInfo adapter, and grouped
 * views are ordered by two nested comparators that put the largest totals first.
 */
package com.calnobex.ranktracker.modules.report.service.project;

import com.calnobex.commons.application.modules.factors.data.DomainStrengthUtil;
import com.calnobex.commons.application.modules.io.searchengine.data.IKei;
import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineTypeComparator;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.service.ITagsDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.application.modules.widget.util.RecordAnalyzeUtil;
import com.calnobex.commons.application.modules.widget.util.TagsDistributionServiceUtil;
import com.calnobex.commons.application.modules.widget.util.filter.WidgetCommonTableFiltersMapper;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.application.modules.widget.util.to.TagStats;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.gui.chart.ChartColorGetter;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.Util;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.PageSessionsMap;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.IKeywordGroup;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositionWithSubPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositions;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.api.ILandingPage;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.util.KeywordDifficultyService;
import com.calnobex.ranktracker.data.util.KeywordsUtil;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.modules.report.service.KeywordMetricsByKeywordGroupWidgetService;
import com.calnobex.ranktracker.modules.report.service.KeywordMetricsByLandingPageWidgetService;
import com.calnobex.ranktracker.modules.report.service.KeywordMovedUpDownWidgetService;
import com.calnobex.ranktracker.modules.report.service.KeywordRanksCompetitorsWidgetService;
import com.calnobex.ranktracker.modules.report.service.KeywordRanksSummaryWidgetService;
import com.calnobex.ranktracker.modules.report.service.KeywordRanksWidgetService;
import com.calnobex.ranktracker.modules.report.service.KeywordsSummaryWidgetService;
import com.calnobex.ranktracker.modules.report.service.RankHistoryWidgetService;
import com.calnobex.ranktracker.modules.report.service.RankTrackerWidgetService;
import com.calnobex.ranktracker.modules.report.service.RankingPagesWidgetService;
import com.calnobex.ranktracker.modules.report.service.SessionsWidgetService;
import com.calnobex.ranktracker.modules.report.service.VisibilityBySearchEngineWidgetService;
import com.calnobex.ranktracker.modules.report.service.VisibilityProgressGraphWidgetService;
import com.calnobex.ranktracker.modules.report.service.to.IKeywordInfo;
import com.calnobex.ranktracker.modules.report.service.to.IKeywordRank;
import com.calnobex.ranktracker.modules.report.service.to.IRankByCompView;
import com.calnobex.ranktracker.modules.report.service.to.IRankByKeyView;
import com.calnobex.ranktracker.modules.report.service.to.IRankBySEView;
import com.calnobex.ranktracker.modules.report.service.to.KeywordsByGroupView;
import com.calnobex.ranktracker.modules.report.service.to.KeywordsByLandingView;
import com.calnobex.ranktracker.modules.report.service.to.RankByCompView;
import com.calnobex.ranktracker.modules.report.service.to.RankByKeyView;
import com.calnobex.ranktracker.modules.report.service.to.RankBySEView;
import com.calnobex.ranktracker.modules.report.service.to.RankDifference;
import com.calnobex.ranktracker.modules.report.service.to.SearchResultTypeResult;
import com.calnobex.ranktracker.modules.report.service.to.ValueDifference;
import com.calnobex.ranktracker.modules.report.util.WidgetTableFiltersMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements many widget service interfaces at once, so one instance can answer every keyword
 * widget of a report; each instance is bound to one project and to the tag filter of one report.
 */
public class KeywordsProjectWidgetService implements KeywordRanksWidgetService, KeywordRanksCompetitorsWidgetService,
	RankHistoryWidgetService,
	KeywordMovedUpDownWidgetService<ICompetitor>, KeywordRanksSummaryWidgetService<ICompetitor>,
	KeywordsSummaryWidgetService<ICompetitor>,
	KeywordMetricsByKeywordGroupWidgetService, KeywordMetricsByLandingPageWidgetService,
	VisibilityBySearchEngineWidgetService<ICompetitor>,
	VisibilityProgressGraphWidgetService<ICompetitor>, RankingPagesWidgetService,
	RankTrackerWidgetService, SessionsWidgetService, ITagsDistributionWidgetService {

	/**
	 * Source of every project-level value: search engines, competitors, sessions, domain data,
	 * colors and the tracked keyword service.
	 */
	private final RankTrackerProjectService projectService;
	private final WidgetTableFiltersMapper filterMapper;
	/**
	 * Hands out colors from the predefined palette per search engine; used only for the per-engine
	 * visibility chart.
	 */
	private final ChartColorGetter<SearchEngineType> searchEngineColorsGetter;
	/**
	 * Read once at construction; the multiple-positions and SERP-features flags used below come
	 * from here.
	 */
	private final IKeywordTrackingSettings keywordTrackingSettings;
	/**
	 * Tag-filtered keywords fixed at construction; counts, percentages and sums in this class
	 * iterate over or divide by this list, not the project's full keyword list.
	 */
	private final List<ITrackedKeyword> keywords;
	private final TrackedKeywordService trackedKeywordsService;

	public KeywordsProjectWidgetService(IWidgetReportSettings reportSettings,
									    RankTrackerProjectService projectService,
									    WidgetTableFiltersMapper filterMapper) {
		this.projectService = projectService;
		this.filterMapper = filterMapper;
		searchEngineColorsGetter = new ChartColorGetter<>(ColorUtil.PREDEFINED_COLORS);
		keywordTrackingSettings = projectService.getKeywordTrackingSettings();
		trackedKeywordsService = projectService.getTrackedKeywordsService();
		// With no keyword matching the report's tags this list is empty, so counts become 0 and
		// the has-checked tests below all return false.
		keywords = RecordAnalyzeUtil.filterByTags(trackedKeywordsService.getKeywords(), reportSettings.getTags());
	}

	@Override
	public String getProjectShortName() {
		return projectService.getShortName();
	}

	@Override
	public BinaryFile getProjectDomainThumbnail() {
		return projectService.getDomainThumbnail();
	}

	@Override
	public UnicodeURL getProjectUrl() {
		return projectService.getProjectUrl();
	}

	/**
	 * Passed into every KeywordInfo so a row can look up the sessions of its landing page.
	 */
	public PageSessionsMap getPageSessionsMap() {
		return projectService.getPageSessionsMap();
	}

	@Override
	public String getProjectDomainTitle() {
		// The title comes from the page-info factor in the domain's popularity history; null when
		// that factor or its value is absent.
		ISearchEngineFactor<PageInfo> factor =
			projectService.getDomainPopularityHistoryMap()
				.getFactor(SearchEngineFactorsListImpl.EXTRA_PAGE_INFO_FACTOR_TYPE);
		if (factor == null) {
			return null;
		}
		final PageInfo pageInfo = factor.getFactorValue();
		return pageInfo != null ? pageInfo.getTitle() : null;
	}

	@Override
	public List<SearchEngineType> getSearchEngines() {
		// Sorts a new list, so the project service's own list keeps its order.
		List<SearchEngineType> searchEngineTypes = new ArrayList<>(projectService.getSearchEngines());
		Collections.sort(searchEngineTypes, new SearchEngineTypeComparator());
		return searchEngineTypes;
	}

	@Override
	public List<IKeywordInfo> getKeywords() {
		// getKeywordsInfo builds a fresh list on each call, so sorting it in place affects no
		// other caller. The order is by query text, ignoring case.
		List<IKeywordInfo> keywords = getKeywordsInfo();
		Collections.sort(keywords, (o1, o2) -> o1.getQuery().compareToIgnoreCase(o2.getQuery()));
		return keywords;
	}

	@Override
	public List<IKeywordInfo> getKeywords(SearchEngineType searchEngineType, SortKey sortKey,
										  boolean useLimit, int limit, boolean asc) {
		List<IKeywordInfo> keywordRanks = getKeywordsInfo();
		Collections.sort(keywordRanks, getKeywordsComparator(sortKey, searchEngineType, asc));
		// The limit is applied only when useLimit is set, and after sorting, so the first rows by
		// the chosen key are the ones kept.
		return useLimit ? Util.subList(keywordRanks, limit) : keywordRanks;
	}

	private List<IKeywordInfo> getKeywordsInfo() {
		// Read once per call and shared by every wrapper built in this pass.
		boolean trackMultiplePositions = keywordTrackingSettings.isTrackMultiplePositions();
		// Each keyword gets a new wrapper; the traffic lambda defers the page-traffic lookup until
		// a row's getTraffic asks for a given engine and page.
		return keywords.stream()
			.map(trackedKeyword -> new KeywordInfo(trackedKeyword, getPageSessionsMap(), getSearchEngines(),
				trackMultiplePositions, (searchEngineType, page) ->
				trackedKeywordsService.getPageTraffic(page).get(searchEngineType)))
			.collect(Collectors.toList());
	}

	private Comparator<IKeywordInfo> getKeywordsComparator(SortKey sortKey, SearchEngineType searchEngineType,
														   boolean asc) {
		Comparator<IKeywordInfo> keywordInfoComparator = getKeywordInfoComparator(sortKey, searchEngineType);
		// Descending order reverses the whole comparator, nulls included. Example with RANK and
		// positions 3, none, 1: ascending gives 1, 3, none; descending gives none, 3, 1.
		return asc ? keywordInfoComparator : keywordInfoComparator.reversed();
	}

	@NotNull
	private Comparator<IKeywordInfo> getKeywordInfoComparator(SortKey sortKey,
															  SearchEngineType searchEngineType) {
		// Only QUERY and RANK are handled; any other sort key throws IllegalArgumentException.
		switch (sortKey) {
			case QUERY:
				return (o1, o2) -> o1.getQuery().compareToIgnoreCase(o2.getQuery());
			case RANK:
				return (o1, o2) -> {
					final IKeywordPosition position1 = o1.getPosition(searchEngineType);
					final IKeywordPosition position2 = o2.getPosition(searchEngineType);
					if (position1 == null && position2 == null) {
						return 0;
					}
					// A keyword with no position on the engine sorts after every ranked keyword in
					// ascending order.
					if (position1 == null) {
						return 1;
					}
					if (position2 == null) {
						return -1;
					}
					// A smaller position number means a better rank, so it comes first in
					// ascending order.
					return Integer.compare(position1.getPosition(), position2.getPosition());
				};
			default:
				throw new IllegalArgumentException("Unsupported sort key " + sortKey);
		}
	}

	@Override
	public int getKeywordsCount() {
		return keywords.size();
	}

	@Override
	public int getSearchEnginesCount() {
		return projectService.getSearchEngines().size();
	}

	@Override
	public List<ICompetitor> getCompetitors() {
		return Util.filter(projectService.getCompetitors(), ICompetitor::isIncludeInReport);
	}

	private boolean hasCheckedRanks(List<SearchEngineType> searchEngines,
									@Nullable ICompetitor competitor,
								    ICompareAgainst compareAgainst) {
		// True as soon as any engine has at least one keyword with a position at the given
		// measurement.
		return searchEngines.stream()
			.anyMatch(searchEngineType ->
				hasCheckedRanks(searchEngineType, competitor, compareAgainst));
	}

	private boolean hasCheckedRanks(SearchEngineType searchEngineType,
							        @Nullable ICompetitor competitor,
							        ICompareAgainst compareAgainst) {
		return keywords.stream()
			.anyMatch(keyword -> isKeywordChecked(keyword, searchEngineType, competitor, compareAgainst));
	}

	private boolean isKeywordChecked(ITrackedKeyword keyword,
									 SearchEngineType searchEngineType,
									 @Nullable ICompetitor competitor,
									 ICompareAgainst compareAgainst) {
		// A null competitor selects the project's own positions; otherwise the competitor's
		// positions for the same keyword and engine are used.
		IKeywordPositions keywordPositionsList =
			competitor == null ? keyword.getKeywordPositionsList(searchEngineType) :
				keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType);
		if (keywordPositionsList == null) {
			return false;
		}
		// Counts as checked only when a position exists at that measurement; a missing positions
		// list counts as unchecked too.
		IKeywordPosition position = keywordPositionsList.getPosition(compareAgainst);
		return position != null;
	}

	@Override
	public Date getReportCreationDate() {
		// The creation date is the time of this call, not a stored date.
		return new Date();
	}

	@Override
	public ICompareAgainst getCompareAgainst() {
		return projectService.getReportCompareAgainst();
	}

	@Override
	public List<IRankByCompView> getRankByCompView(WidgetTableViewContext context, SearchEngineType searchEngineType) {
		// Collecting a parallel stream into a list keeps the encounter order, so rows stay in
		// getKeywords' query order before filtering.
		final List<IRankByCompView> views = getKeywords().parallelStream()
			.map(k -> new RankByCompView(k, searchEngineType, getCompareAgainst()))
			.collect(Collectors.toList());
		// The rows pass through the table filter of the widget context, with filterMapper
		// supplying how filter fields map onto these rows.
		return WidgetCommonTableFiltersMapper.filter(this, IRankByCompView.class, views,
			context.getFilter(), filterMapper);
	}

	@Override
	public List<IKeywordInfo> getKeywords(WidgetTableViewContext contentContext) {
		return WidgetCommonTableFiltersMapper.filter(this, IKeywordInfo.class, getKeywords(),
			contentContext.getFilter(), filterMapper);
	}

	@Override
	public List<IRankBySEView> getRankSeViews(WidgetTableViewContext context, SearchEngineType searchEngineType) {
		final List<IRankBySEView> views = getKeywords().parallelStream()
			.map(k -> new RankBySEView(k, searchEngineType, getCompareAgainst())).collect(Collectors.toList());
		return WidgetCommonTableFiltersMapper.filter(this, IRankBySEView.class, views, context.getFilter(), filterMapper);
	}

	@Override
	public Map<SearchEngineType, List<IRankByKeyView>> getRankKeyViews(WidgetTableViewContext context, IKeywordInfo info, boolean multiposition) {
		// A HashMap gives no engine order; callers that need the sorted engine order should
		// iterate getSearchEngines() and look each engine up.
		final Map<SearchEngineType, List<IRankByKeyView>> views = new HashMap<>();
		for (SearchEngineType se : getSearchEngines()) {
			final List<IRankByKeyView> list = new ArrayList<>();
			// The keyword's main rank always comes first in each engine's list; with
			// multiposition, the extra positions of the latest check follow.
			list.add(new RankByKeyView(info, se, getCompareAgainst()));
			if (multiposition) {
				for (IKeywordRank rank : info.getAdditionalMultiPositions(se)) {
					list.add(new RankByKeyView(rank, se, getCompareAgainst()));
				}
			}
			// Filtering happens per engine, so one engine's list can come back empty while another
			// keeps its rows.
			final List<IRankByKeyView> data = WidgetCommonTableFiltersMapper.filter(this, IRankByKeyView.class,
				list, context.getFilter(), filterMapper);
			views.put(se, data);
		}
		return views;
	}

	@Override
	public ValueDifference getVisibilityValueDifference() {
		return getVisibilityValueDifference(getSearchEngines(), null);
	}

	@Override
	public ValueDifference getVisibilityValueDifference(ICompetitor competitor) {
		return getVisibilityValueDifference(getSearchEngines(), competitor);
	}

	@Override
	public ValueDifference getVisibilityValueDifference(SearchEngineType searchEngine) {
		return getVisibilityValueDifference(searchEngine, null);
	}

	@Override
	public ValueDifference getVisibilityValueDifference(SearchEngineType searchEngine, @Nullable ICompetitor competitor) {
		return getVisibilityValueDifference(Collections.singletonList(searchEngine), competitor);
	}

	public ValueDifference getVisibilityValueDifference(List<SearchEngineType> searchEngines, @Nullable ICompetitor competitor) {
		// Stays -1 when no keyword has a current position on any of the given engines.
		int visibility = -1;
		if (hasCheckedRanks(searchEngines, competitor, ICompareAgainst.CURRENT_MEASUREMENT)) {
			visibility = getVisibility(searchEngines, competitor, ICompareAgainst.CURRENT_MEASUREMENT);
		}

		// Stays Integer.MIN_VALUE when the compared check has no data. Example: current visibility
		// 40 and compared 25 give a difference of 15.
		int visibilityDifference = Integer.MIN_VALUE;
		if (hasCheckedRanks(searchEngines, competitor, getCompareAgainst())) {
			visibilityDifference = visibility -
				getVisibility(searchEngines, competitor, getCompareAgainst());
		}
		return new ValueDifference(visibility, visibilityDifference);
	}

	private int getVisibility(List<SearchEngineType> searchEngines,
							  @Nullable ICompetitor competitor,
							  ICompareAgainst compareAgainst) {
		// A null competitor uses the project's own positions; otherwise the competitor's positions
		// feed the score.
		int visibilityScore = competitor == null ?
			KeywordsList.getVisibilityScore(compareAgainst, keywords, searchEngines) :
			KeywordsList.getVisibilityScoreComp(compareAgainst, keywords, searchEngines, competitor);
		// The raw score is normalized over the filtered keyword count and the engine count, and
		// the cast drops any fraction, e.g. 37.8 becomes 37.
		return (int) KeywordsUtil.getVisibility(visibilityScore, getKeywordsCount(), searchEngines.size());
	}

	/** One keyword's visibility on the report's engines and its change since the check compared against, as the project's. */
	public ValueDifference getVisibilityValueDifference(IKeywordInfo keywordInfo, ICompareAgainst compareAgainst) {
		// The cast only succeeds for wrappers built by this class; any other IKeywordInfo
		// implementation throws ClassCastException here.
		ITrackedKeyword keyword = ((KeywordInfo) keywordInfo).keyword;
		int visibility = getVisibility(keyword, ICompareAgainst.CURRENT_MEASUREMENT);
		int compared = getVisibility(keyword, compareAgainst);
		// A compared value below 0 means the keyword had no rank at that check on any engine, so
		// the difference becomes Integer.MIN_VALUE.
		return new ValueDifference(visibility, compared < 0 ? Integer.MIN_VALUE : visibility - compared);
	}

	/** -1 when the keyword has no rank at the measurement on any of the report's engines. */
	private int getVisibility(ITrackedKeyword keyword, ICompareAgainst compareAgainst) {
		List<SearchEngineType> searchEngines = getSearchEngines();
		if (searchEngines.stream().noneMatch(searchEngineType -> isKeywordChecked(keyword, searchEngineType, null, compareAgainst))) {
			return -1;
		}
		// Normalizes over a keyword count of 1, so the value is on the same scale as the
		// project-wide visibility.
		return (int) KeywordsUtil.getVisibility(KeywordsList.getVisibilityScore(compareAgainst, List.of(keyword), searchEngines), 1, searchEngines.size());
	}

	@Override
	public double getVisibilityPercent(ValueDifference valueDifference) {
		// The visibility value is already used as a percentage, so it is returned unchanged.
		return valueDifference.getValue();
	}

	@Override
	public boolean hasCheckedExpectedVisits() {
		// True when at least one keyword's search volume is not -2; an empty keyword list gives
		// false.
		return keywords.stream()
			.mapToLong(keyword -> keyword.getKEI().getSearchVolume().getValue())
			.anyMatch(searchNum -> searchNum != -2L);
	}

	@Override
	public long getExpectedVisits() {
		// Only keywords with expected visits above 0 are summed, so zero and negative values add
		// nothing.
		return keywords.stream()
			.map(IKeyword::getKEI)
			.filter(kei -> kei.getExpectedVisits() > 0)
			.mapToLong(IKei::getExpectedVisits)
			.sum();
	}

	@Override
	public double getExpectedVisitsPercent(long expectedVisits) {
		return calculateVisitsPercent(expectedVisits);
	}

	@Override
	@Nullable
	public Integer getTotalVisits() {
		// Without a period the total covers one month.
		return getTotalVisits(GraphPeriod.ONE_MONTH);
	}

	@Override
	public Integer getTotalVisits(GraphPeriod graphPeriod) {
		// The range ends at DateUtil.minusDays(1) and starts at the start day of the period.
		Date toDate = DateUtil.minusDays(1);
		Date fromDate = graphPeriodToDate(graphPeriod);
		return getTotalVisitsSum(fromDate, toDate);
	}

	private Integer getTotalVisitsSum(Date fromDate, Date toDate) {
		Map<Date, Integer> totalVisits = getTotalVisits(fromDate, toDate);
		// Returns null rather than 0 when no day of the series falls in the range; a range whose
		// days all have 0 sessions gives 0.
		if (totalVisits.isEmpty()) {
			return null;
		}
		int result = 0;
		for(Map.Entry<Date, Integer> visits: totalVisits.entrySet()) {
			result += visits.getValue();
		}
		return result;
	}

	private Map<Date, Integer> getTotalVisits(Date from, Date to) {
		// A LinkedHashMap keeps the days in the dataset's own iteration order.
		Map<Date, Integer> result = new LinkedHashMap<>();
		Map<Date, Integer> totalVisits = getVisitsDataset();
		// Both bounds are cut to the start of their day, matching the day-start dates that
		// getVisitsDataset stores.
		Date fromStartDay = DateUtil.getStartDay(from);
		Date toStartDay = DateUtil.getStartDay(to);
		for(Map.Entry<Date, Integer> visits: totalVisits.entrySet()) {
			if (DateUtil.between(visits.getKey(), fromStartDay, toStartDay)) {
				result.put(visits.getKey(), visits.getValue());
			}
		}
		return result;
	}

	@Override
	public double getTotalVisitsPercent(long visits) {
		return calculateVisitsPercent(visits);
	}

	// Maps a visit count onto a piecewise linear percentage scale.
	private static double calculateVisitsPercent(long visits) {
		// Examples: 2,500 visits fall in the first range, giving (0.05 + 2,400 × 0.25 / 4,900) ×
		// 100 ≈ 17.24; 75,000 visits give (0.5 + 25,000 × 0.2 / 50,000) × 100 = 60. From 1 to 99
		// visits the result is a flat 5, and above one million it is 100.
		if (visits == 0) {
			return 0;
		}
		if (visits >= 1 && visits < 100) {
			return 5;
		}
		if (visits > 1_000_000) {
			return 100;
		}

		// Each range: {fromVisits, toVisits, fromFraction, toFraction}
		double[][] ranges = new double[][]{
			{100, 5000, 0.05, 0.3},
			{5000, 50000, 0.3, 0.5},
			{50000, 100000, 0.5, 0.7},
			{100000, 1_000_000, 0.7, 1}
		};
		double[] useRange = {0, 0, 0, 0};
		// A boundary shared by two ranges, such as 5,000, ends up in the later range because the
		// loop keeps the last match; both ranges give 30 there, so the scale stays continuous.
		for (double[] range : ranges) {
			if (visits >= range[0] && visits <= range[1]) {
				useRange = range;
			}
		}

		double x0 = useRange[0];
		double x1 = useRange[1];
		double y0 = useRange[2];
		double y1 = useRange[3];
		return (y0 + (visits - x0) * (y1 - y0) / (x1 - x0)) * 100;
	}

	@Override
	public double getDomainStrength() {
		IPopularityHistoryMap popularityHistoryMap = projectService.getDomainPopularityHistoryMap();
		return DomainStrengthUtil.getStrength(popularityHistoryMap);
	}

	@Override
	public double getDomainStrength(ICompetitor competitor) {
		IPopularityMap popularityMap = competitor.getPopularityMap();
		return DomainStrengthUtil.getStrength(popularityMap);
	}

	@Override
	public double getDomainStrengthPercent(double domainStrength) {
		// -1 stands for an unknown strength and maps to 0; otherwise the strength is scaled by 10,
		// so 6.5 becomes 65.
		return domainStrength == -1 ? 0 : domainStrength * 10;
	}

	@Override
	public int getPositionsLimit() {
		return keywordTrackingSettings.getPositionsLimit();
	}

	@Override
	public ValueDifference getKeywordsInTopValueDifference(SearchEngineType searchEngineType,
														   @Nullable ICompetitor competitor,
													       int top) {
		// Same pattern as visibility: -1 when nothing is checked now, Integer.MIN_VALUE when the
		// compared check has no data.
		int keywordsInTop = -1;
		if (hasCheckedRanks(searchEngineType, competitor, ICompareAgainst.CURRENT_MEASUREMENT)) {
			keywordsInTop = getKeywordsInTop(searchEngineType, competitor, ICompareAgainst.CURRENT_MEASUREMENT, top);
		}

		int keywordInTopDifference = Integer.MIN_VALUE;
		if (hasCheckedRanks(searchEngineType, competitor, getCompareAgainst())) {
			keywordInTopDifference = keywordsInTop -
				getKeywordsInTop(searchEngineType, competitor, getCompareAgainst(), top);
		}
		return new ValueDifference(keywordsInTop, keywordInTopDifference);
	}

	private int getKeywordsInTop(SearchEngineType searchEngineType,
								 @Nullable ICompetitor competitor,
								 ICompareAgainst compareAgainst,
							     int top) {
		// Counts against a single engine, with the competitor's positions when one is given.
		return KeywordsList.getInTop(compareAgainst, keywords, Collections.singletonList(searchEngineType),
			competitor, top);
	}

	@Override
	public ValueDifference getKeywordsNotInTopValueDifference(SearchEngineType searchEngineType,
															  @Nullable ICompetitor competitor,
															  int top) {
		// Mirrors getKeywordsInTopValueDifference, with the same -1 and Integer.MIN_VALUE markers.
		int keywordsNotInTop = -1;
		if (hasCheckedRanks(searchEngineType, competitor, ICompareAgainst.CURRENT_MEASUREMENT)) {
			keywordsNotInTop = getKeywordsNotInTop(searchEngineType, competitor, ICompareAgainst.CURRENT_MEASUREMENT, top);
		}

		int keywordsNotInTopDifference = Integer.MIN_VALUE;
		if (hasCheckedRanks(searchEngineType, competitor, getCompareAgainst())) {
			keywordsNotInTopDifference = keywordsNotInTop -
				getKeywordsNotInTop(searchEngineType, competitor, getCompareAgainst(), top);
		}
		return new ValueDifference(keywordsNotInTop, keywordsNotInTopDifference);
	}

	private int getKeywordsNotInTop(SearchEngineType searchEngineType,
									@Nullable ICompetitor competitor,
									ICompareAgainst compareAgainst,
								    int top) {
		return KeywordsList.getNonInTop(compareAgainst, keywords, Collections.singletonList(searchEngineType),
			competitor, top);
	}

	@Override
	public SearchResultTypeResult getKeywordsInSearchResultTypeValueDifference(SearchEngineType searchEngineType,
																			   @Nullable ICompetitor competitor,
															  			       SearchResultType searchResultType) {
		int universalSearchTypesCount = -1;
		int keywordsInUniversal = -1;
		int keywordsInUniversalDifference = Integer.MIN_VALUE;
		// Engines whose major type does not support search result types, or projects not tracking
		// SERP features, return -1, -1 and Integer.MIN_VALUE.
		if (searchEngineType.getMajorType().getMajorType().isSupportSearchResultTypes()) {
			boolean trackSerpFeatures = keywordTrackingSettings.isTrackSerpFeatures();
			if (trackSerpFeatures && hasCheckedRanks(searchEngineType, competitor, ICompareAgainst.CURRENT_MEASUREMENT)) {
				// The type count is taken from the latest positions, while the keyword count uses
				// the current measurement.
				universalSearchTypesCount = getSearchResultTypeCount(searchEngineType, competitor, searchResultType);
				keywordsInUniversal = getKeywordsInSearchResultType(searchEngineType, competitor,
						ICompareAgainst.CURRENT_MEASUREMENT, searchResultType);
			}
			if (trackSerpFeatures && hasCheckedRanks(searchEngineType, competitor, getCompareAgainst())) {
				keywordsInUniversalDifference = keywordsInUniversal -
					getKeywordsInSearchResultType(searchEngineType, competitor, getCompareAgainst(),
							searchResultType);
			}
		}
		return new SearchResultTypeResult(universalSearchTypesCount, keywordsInUniversal, keywordsInUniversalDifference);
	}

	private int getKeywordsInSearchResultType(SearchEngineType searchEngineType,
											  @Nullable ICompetitor competitor,
											  ICompareAgainst compareAgainst,
											  SearchResultType searchResultType) {
		int result = 0;
		for(ITrackedKeyword keyword: keywords) {
			IKeywordPositions keywordPositionsList = competitor == null ?
				keyword.getKeywordPositionsList(searchEngineType) :
				keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType);
			if (keywordPositionsList == null) {
				continue;
			}
			// A keyword with no position at the measurement is skipped, not counted as a miss.
			IKeywordPositionWithSubPosition position = keywordPositionsList.getPosition(compareAgainst);
			if (position == null) {
				continue;
			}
			if (!hasSearchResultType(position, searchResultType)) {
				continue;
			}
			result++;
		}
		return result;
	}

	private boolean hasSearchResultType(IKeywordPositionWithSubPosition keywordPosition,
										SearchResultType searchResultType) {
		// With multiple positions tracked, every position of the check is scanned; otherwise only
		// the first entry is looked at.
		boolean trackMultiplePositions = keywordTrackingSettings.isTrackMultiplePositions();
		List<IKeywordPosition> positions = keywordPosition.getPositions();
		// Expects getPositions to hold at least one entry, since the first one is read without a
		// size check.
		for(int i = 0; i < (trackMultiplePositions ? positions.size() : 1); i++) {
			IKeywordPosition position = positions.get(i);
			if (position.getSearchResultType() == searchResultType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike getKeywordsInSearchResultType, a keyword also counts when the type only appears in
	 * the position's list of result types.
	 */
	private int getSearchResultTypeCount(SearchEngineType searchEngineType,
										 @Nullable ICompetitor competitor,
										 SearchResultType searchResultType) {
		int result = 0;
		for (ITrackedKeyword keyword : keywords) {
			IKeywordPositions keywordPositionsList = competitor == null ?
				keyword.getKeywordPositionsList(searchEngineType) :
				keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType);
			if (keywordPositionsList == null) {
				continue;
			}
			IKeywordPositionWithSubPosition position = keywordPositionsList.getPosition();
			if (position == null) {
				continue;
			}
			if (searchResultType == position.getSearchResultType()) {
				result++;
				// The continue stops a keyword whose main type matches from being counted a second
				// time through its type list.
				continue;
			}
			List<SearchResultType> searchResultTypes = position.getSearchResultTypes();
			if (searchResultTypes == null || !searchResultTypes.contains(searchResultType)) {
				continue;
			}
			result++;
		}
		return result;
	}

	public int getKeywordsMovedUp(SearchEngineType searchEngineType) {
		return getKeywordsMovedUp(searchEngineType, null);
	}

	@Override
	public int getKeywordsMovedUp(SearchEngineType searchEngineType, @Nullable ICompetitor competitor) {
		return getKeywordsMoved(searchEngineType, competitor, getCompareAgainst(), true);
	}

	public int getKeywordsMovedDown(SearchEngineType searchEngineType) {
		return getKeywordsMovedDown(searchEngineType, null);
	}

	@Override
	public int getKeywordsMovedDown(SearchEngineType searchEngineType, @Nullable ICompetitor competitor) {
		return getKeywordsMoved(searchEngineType, competitor, getCompareAgainst(), false);
	}

	private int getKeywordsMoved(SearchEngineType searchEngineType, @Nullable ICompetitor competitor,
								 ICompareAgainst compareAgainst, boolean isUp) {
		// Returns -1 when no keyword has a position at the report's compare-against check on this
		// engine.
		if (!hasCheckedRanks(searchEngineType, competitor, getCompareAgainst())) {
			return -1;
		}
		int result = 0;
		for(ITrackedKeyword keyword : keywords) {
			IKeywordPositions keywordPositions = competitor == null ?
				keyword.getKeywordPositionsList(searchEngineType) :
				keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType);
			// Whether a keyword moved, and in which direction, is left to getMovedUpOrDown; isUp
			// picks up or down.
			if(keywordPositions == null || !keywordPositions.getMovedUpOrDown(compareAgainst, isUp)) {
				continue;
			}
			result++;
		}
		return result;
	}

	@Override
	public double getKeywordsMovedPercent(int keywordsMovedCount) {
		// The share is taken against the size of the tag-filtered keyword list.
		return MathUtil.getPercent100(keywords.size(), keywordsMovedCount);
	}

	@Override
	public Collection<UnicodeURL> getPages(boolean useLimit, int limit) {
		// The LinkedHashSet counts a URL found for several keywords only once, keeping first-seen
		// order until the sort.
		Set<UnicodeURL> urls = new LinkedHashSet<>();
		for(ITrackedKeyword keyword: keywords) {
			Set<UnicodeURL> keywordFoundUrls = KeywordsUtil.getKeywordFoundUrls(keyword, getSearchEngines());
			urls.addAll(keywordFoundUrls);
		}
		List<UnicodeURL> sortedUrls = new ArrayList<>(urls);
		// Swapping the arguments sorts by visits from most to fewest; getVisits is queried again
		// on each comparison.
		Collections.sort(sortedUrls, (o1, o2) -> Util.compare(getVisits(o2), getVisits(o1)));
		return useLimit ? Util.subList(sortedUrls, limit) : sortedUrls;
	}

	@Override
	@Nullable
	public Integer getVisits(UnicodeURL url) {
		return projectService.getPageSessionsMap().getSessions(url);
	}

	@Override
	public List<IKeywordInfo> getKeywords(UnicodeURL url) {
		// Rows keep the keyword list's order, and a keyword is included if the URL was found for
		// it on any of the report's engines.
		List<IKeywordInfo> result = new ArrayList<>();
		boolean trackMultiplePositions = keywordTrackingSettings.isTrackMultiplePositions();
		for(ITrackedKeyword keyword: keywords) {
			Set<UnicodeURL> keywordFoundUrls = KeywordsUtil.getKeywordFoundUrls(keyword, getSearchEngines());
			if (keywordFoundUrls.contains(url)) {
				KeywordInfo keywordInfo = new KeywordInfo(keyword, getPageSessionsMap(), getSearchEngines(),
					trackMultiplePositions, (searchEngineType, page) ->
					trackedKeywordsService.getPageTraffic(page).get(searchEngineType));
				result.add(keywordInfo);
			}
		}
		return result;
	}

	@Override
	public List<KeywordsByGroupView> getKeywordGroupViews(WidgetTableViewContext contentContext) {
		// The group name is wrapped in an Optional because Collectors.groupingBy rejects null
		// keys; keywords without a group fall under Optional.empty.
		Map<Optional<String>, List<IKeywordInfo>> map = getKeywords(contentContext).stream()
			.collect(Collectors.groupingBy(info -> Optional.ofNullable(info.getKeywordGroup())
				.map(IKeywordGroup::getName)));
		// The sort runs after the parallel mapping, and the collected list follows the sorted
		// order; the empty Optional becomes a null group name.
		return map.entrySet().parallelStream()
			.map(e -> new KeywordsByGroupView(e.getKey().orElse(null), calcSearchVolume(e.getValue()), e.getValue()))
			.sorted(new KeywordGroupComparator())
			.collect(Collectors.toList());
	}

	@Nullable
	private Long calcSearchVolume(@NotNull List<IKeywordInfo> keywords) {
		Long totalSearchVolume = null;
		for (IKeywordInfo keyword : keywords) {
			SearchVolume searchVolumeRange = keyword.getSearchVolume();
			long searchVolume = searchVolumeRange.getValue();
			if (searchVolume < 0) {
				continue;
			}
			if (totalSearchVolume == null) {
				totalSearchVolume = 0L;
			}
			totalSearchVolume += searchVolume;
		}
		return totalSearchVolume;
	}

	@Override
	public List<KeywordsByLandingView> getLandingPagesViews(WidgetTableViewContext contentContext) {
		// Keywords without a landing page or URL fall under Optional.empty and show up with a null
		// URL.
		Map<Optional<UnicodeURL>, List<IKeywordInfo>> map = getKeywords(contentContext).stream()
			.collect(Collectors.groupingBy(info -> Optional.ofNullable(info.getLandingPage())
				.map(ILandingPage::getUrl)));
		// Landing pages are ordered by summed expected visits, largest first, with null totals
		// last.
		return map.entrySet().parallelStream()
			.map(e -> new KeywordsByLandingView(e.getKey().orElse(null), calcExpectedVisits(e.getValue()), e.getValue()))
			.sorted(new ExpectedVisitsComparator())
			.collect(Collectors.toList());
	}

	@Nullable
	private Long calcExpectedVisits(List<IKeywordInfo> list) {
		Long totalExpectedVisits = null;
		for(IKeywordInfo keyword : list) {
			long expectedVisits = keyword.getExpectedVisits();
			if (expectedVisits < 0) {
				continue;
			}
			if (totalExpectedVisits == null) {
				totalExpectedVisits = 0L;
			}
			totalExpectedVisits += expectedVisits;
		}
		return totalExpectedVisits;
	}

	@Override
	public XYChartData<Integer> getTotalVisibilityChartData(GraphPeriod graphPeriod) {
		final List<SearchEngineType> searchEngines = getSearchEngines();
		// Passing only the filtered keywords' ids limits the visibility series to the report's
		// tags.
		List<Long> collect = keywords.stream().map(IKeyword::getId).collect(Collectors.toList());
		XYDataset<Integer> seriesDataset = projectService.getTrackedKeywordsService().getVisibilityPercentMap(collect,
			searchEngines);
		seriesDataset.setColor(projectService.getProjectColor());
		// The start date only sets where the chart begins; the service builds the whole visibility
		// series.
		return new XYChartData.Builder()
			.addSeriesDataset(seriesDataset)
			.setStartDatePeriod(graphPeriodToDate(graphPeriod))
			.build();
	}

	@Override
	public XYChartData<Integer> getBySearchEngineVisibilityChartData(GraphPeriod graphPeriod) {
		final List<SearchEngineType> searchEngines = getSearchEngines();
		final List<XYDataset<Integer>> seriesDatasets = new ArrayList<>();
		for (SearchEngineType searchEngineType : searchEngines) {
			// Each engine gets its own series, built from the same keyword ids but restricted to
			// that one engine.
			List<Long> keywordIds = keywords.stream().map(IKeyword::getId).collect(Collectors.toList());
			XYDataset<Integer> searchEngineDataset = projectService.getTrackedKeywordsService().getVisibilityPercentMap(keywordIds,
				Collections.singletonList(searchEngineType));
			// A series takes its engine's color from the palette getter, so colors depend on the
			// engine and not on its place in the list.
			searchEngineDataset.setColor(searchEngineColorsGetter.getColor(searchEngineType));
			seriesDatasets.add(searchEngineDataset);
		}
		return new XYChartData.Builder()
			.setSeriesDatasets(seriesDatasets)
			.setStartDatePeriod(graphPeriodToDate(graphPeriod))
			.build();
	}

	@Override
	public XYChartData<Integer> getProjectAndCompetitorsVisibilityChartData(GraphPeriod graphPeriod) {
		final List<SearchEngineType> searchEngines = getSearchEngines();
		final List<ICompetitor> competitors = getCompetitors();
		// The project's series is always first, followed by one series per competitor included in
		// the report.
		final List<XYDataset<Integer>> seriesDatasets = new ArrayList<>();
		List<Long> collect = keywords.stream().map(IKeyword::getId).collect(Collectors.toList());
		XYDataset<Integer> projectDataset = projectService.getTrackedKeywordsService()
			.getVisibilityPercentMap(collect, searchEngines);
		projectDataset.setColor(projectService.getProjectColor());
		seriesDatasets.add(projectDataset);
		for (ICompetitor competitor : competitors) {
			List<Long> keywordIds = keywords.stream().map(IKeyword::getId).collect(Collectors.toList());
			XYDataset<Integer> competitorDataset = projectService.getTrackedKeywordsService()
				.getVisibilityPercentMap(competitor.getId(), keywordIds, searchEngines);
			competitorDataset.setColor(competitor.getKeywordColor());
			seriesDatasets.add(competitorDataset);
		}
		return new XYChartData.Builder()
			.setSeriesDatasets(seriesDatasets)
			.setStartDatePeriod(graphPeriodToDate(graphPeriod))
			.build();
	}

	@Override
	public XYChartData<Integer> getVisitsChartData(GraphPeriod graphPeriod) {
		// The visits series covers every stored day; the start date only trims the visible window.
		XYDataset<Integer> visitsDataset = getVisitsDataset();
		return new XYChartData.Builder()
			.addSeriesDataset(visitsDataset)
			.setStartDatePeriod(graphPeriodToDate(graphPeriod))
			.build();
	}

	// The sessions list ends with the day before the last check; dates are assigned walking backwards from there.
	private XYDataset<Integer> getVisitsDataset() {
		// Without a stored check date an empty dataset in the project color is returned.
		XYDataset<Integer> dataset = new XYDataset<>(projectService.getProjectColor());
		Date lastSiteVisitCheckDate = projectService.getTotalSessionsService().getLastSiteSessionsCheckDate();
		if (lastSiteVisitCheckDate == null) {
			return dataset;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(lastSiteVisitCheckDate);
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		List<Integer> sessionsList = projectService.getTotalSessionsService().getTotalSiteSessions();
		// Example: a last check on the 10th and three values put the last value on the 9th, the
		// middle one on the 8th and the first on the 7th.
		for (int i = sessionsList.size() - 1; i >= 0; i--) {
			Date time = DateUtil.getStartDay(calendar.getTime());
			dataset.put(time, sessionsList.get(i));
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		return dataset;
	}

	public List<TagStats> getTagsDistribution(boolean useLimit, int limit, Collection<String> includedTags) {
		// Tag statistics are counted over the tag-filtered keywords, so tags outside the report's
		// filter are never seen.
		return TagsDistributionServiceUtil.getTagsGetterTagStatus(keywords, useLimit, limit,
			includedTags);
	}

	@Override
	public boolean hasKeywordPositionsHistory(List<IKeywordInfo> keywordsInfo, SearchEngineType searchEngine,
											  GraphPeriod graphPeriod) {
		// True when any of the given keywords has at least one rank on the engine inside the
		// period.
		return keywordsInfo.stream()
			.anyMatch(keywordInfo -> hasKeywordPositionsHistory(keywordInfo, searchEngine, graphPeriod));
	}

	@Override
	public boolean hasKeywordPositionsHistory(IKeywordInfo keywordInfo, SearchEngineType searchEngine,
											  GraphPeriod graphPeriod) {
		// The window runs from the period's start day up to the moment of the call.
		return !getKeywordPositionsDataset(keywordInfo, searchEngine, graphPeriodToDate(graphPeriod),
			new Date()).isEmpty();
	}

	@Override
	public XYChartData<Integer> getKeywordPositionsChartData(IKeywordInfo keywordInfo, SearchEngineType searchEngineType,
															 GraphPeriod graphPeriod) {
		final TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
		// The full rank history is fetched; the builder's start date limits what is shown.
		XYDataset<Integer> rankProgressDataset = trackedKeywordsService.getRankProgressDataset(keywordInfo.getId(),
			searchEngineType);
		rankProgressDataset.setColor(projectService.getProjectColor());
		rankProgressDataset.setName(projectService.getShortName());
		return new XYChartData.Builder()
			.addSeriesDataset(rankProgressDataset)
			.setReverse(true)
			.setAutoRange(true)
			.setStartDatePeriod(graphPeriodToDate(graphPeriod))
			.build();
	}

	private Date graphPeriodToDate(GraphPeriod graphPeriod) {
		// ALL_TIME starts at the project's entrance date; every other period uses its own date,
		// cut to the start of that day.
		return DateUtil.getStartDay(graphPeriod != GraphPeriod.ALL_TIME ? graphPeriod.getDate() :
			projectService.getEntranceDate());
	}

	private XYDataset<Integer> getKeywordPositionsDataset(IKeywordInfo keywordInfo, SearchEngineType searchEngineType,
														  Date fromDate, Date toDate) {
		TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
		return trackedKeywordsService.getRankProgressDataset(keywordInfo.getId(), searchEngineType, fromDate,
			toDate);
	}

	@Override
	public List<RankDifference> getKeywordPositionsHistory(IKeywordInfo keywordInfo, SearchEngineType searchEngineType,
															 GraphPeriod graphPeriod) {
		List<RankDifference> rankDifferences = new ArrayList<>();
		Date date = graphPeriodToDate(graphPeriod);
		List<IKeywordPosition> positions = projectService.getTrackedKeywordsService()
			.getPositions(keywordInfo.getId(), searchEngineType);
		// Walking from the last index down gives newest-first results; the entry before each in
		// the list serves as its previous check.
		for (int i = positions.size() - 1; i >= 0; i--) {
			IKeywordPosition position = positions.get(i);
			// Keeps checks made on or after the period's start; the entry at index 0 has no
			// previous one and gets a null predecessor.
			if (!date.after(position.getCheckDate())) {
				TopDelta topDelta = KeywordPositionsList.getTopDelta(position, i != 0 ? positions.get(i - 1) : null);
				rankDifferences.add(new RankDifference(position, topDelta));
			}
		}
		return rankDifferences;
	}

	/**
	 * Orders groups by search volume, largest first, with null views and null volumes last.
	 * Example: 500, null, 1,200 sort as 1,200, 500, null.
	 */
	private class KeywordGroupComparator implements Comparator<KeywordsByGroupView> {
		@Override
		public int compare(KeywordsByGroupView o1, KeywordsByGroupView o2) {
			if (o1 == null && o2 == null) {
				return 0;
			}
			if (o1 == null) {
				return 1;
			}
			if (o2 == null) {
				return -1;
			}
			Long searchVolume1 = o1.getSearchVolume();
			Long searchVolume2 = o2.getSearchVolume();
			if (searchVolume1 == null && searchVolume2 == null) {
				return 0;
			}
			if (searchVolume1 == null) {
				return 1;
			}
			if (searchVolume2 == null) {
				return -1;
			}
			// The arguments are swapped to give descending order.
			return Long.compare(searchVolume2, searchVolume1);
		}
	}

	/**
	 * Same rules as KeywordGroupComparator, applied to expected visits of landing pages.
	 */
	private class ExpectedVisitsComparator implements Comparator<KeywordsByLandingView> {
		@Override
		public int compare(KeywordsByLandingView o1, KeywordsByLandingView o2) {
			if (o1 == null && o2 == null) {
				return 0;
			}
			if (o1 == null) {
				return 1;
			}
			if (o2 == null) {
				return -1;
			}
			Long expectedVisits1 = o1.getExpectedVisits();
			Long expectedVisits2 = o2.getExpectedVisits();
			if (expectedVisits1 == null && expectedVisits2 == null) {
				return 0;
			}
			if (expectedVisits1 == null) {
				return 1;
			}
			if (expectedVisits2 == null) {
				return -1;
			}
			return Long.compare(expectedVisits2, expectedVisits1);
		}
	}

	/**
	 * Adapts a tracked keyword to the row interface the report tables read; positions, KEI data,
	 * tags and notes come from the keyword, sessions from the shared map and traffic from the
	 * lambda.
	 */
	private static class KeywordInfo implements IKeywordInfo {
		private final ITrackedKeyword keyword;
		private final PageSessionsMap pageSessionsMap;
		private final boolean trackMultiplePositions;
		/**
		 * Returns traffic for an engine and page URL; it may be null when the page's traffic map
		 * has no entry for the engine.
		 */
		private final BiFunction<SearchEngineType, UnicodeURL, Long> pageTraffic;

		KeywordInfo(ITrackedKeyword keyword, PageSessionsMap pageSessionsMap, List<SearchEngineType> searchEngines,
					boolean trackMultiplePositions, BiFunction<SearchEngineType, UnicodeURL, Long> pageTraffic) {
			this.keyword = keyword;
			this.pageSessionsMap = pageSessionsMap;
			this.trackMultiplePositions = trackMultiplePositions;
			this.pageTraffic = pageTraffic;
		}

		@Override
		public String getQuery() {
			return keyword.getQuery();
		}

		@Override
		public long getId() {
			return keyword.getId();
		}

		@Override
		public IKeywordPosition getPosition(SearchEngineType searchEngineType) {
			return keyword.getPosition(searchEngineType);
		}

		@Override
		public IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor) {
			// A null competitor means the project's own positions.
			IKeywordPositions positions = getPositions(searchEngineType, competitor);
			return positions == null ? null : positions.getPosition();
		}

		@Override
		public TopDelta getTopDelta(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst) {
			IKeywordPositions positions = getPositions(searchEngineType, competitor);
			// Without a positions list the delta is NOT_RANKED; otherwise the latest position is
			// compared with the one at the compared check.
			return positions == null ? new TopDelta(TopDelta.NOT_RANKED)
				: KeywordPositionsList.getTopDelta(positions.getPosition(), positions.getPosition(compareAgainst));
		}

		@Override
		public IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst) {
			IKeywordPositions positions = getPositions(searchEngineType, competitor);
			return positions == null ? null : positions.getPosition(compareAgainst);
		}

		private IKeywordPositions getPositions(SearchEngineType searchEngineType, ICompetitor competitor) {
			return competitor == null ? keyword.getKeywordPositionsList(searchEngineType)
				: keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType);
		}

		/** The positions after the first of the latest check, when several are tracked; each compared with the same place of the compared check. */
		@Override
		public List<IKeywordRank> getAdditionalMultiPositions(SearchEngineType searchEngineType) {
			List<IKeywordRank> ranks = new ArrayList<>();
			IKeywordPositionWithSubPosition position = keyword.getPosition(searchEngineType);
			// Empty when the keyword has no position on the engine or when multiple positions are
			// not tracked.
			List<IKeywordPosition> positions = position == null || !trackMultiplePositions ? Collections.emptyList() : position.getPositions();
			for (int i = 1; i < positions.size(); i++) {
				IKeywordPosition additional = positions.get(i);
				// Copies the loop index into an effectively final local so the anonymous row can
				// capture it.
				int index = i;
				ranks.add(new IKeywordRank() {
					@Override
					public String getQuery() {
						return keyword.getQuery();
					}

					@Override
					public IKeywordPosition getPosition(SearchEngineType type, ICompetitor competitor) {
						return additional;
					}

					@Override
					public TopDelta getTopDelta(SearchEngineType type, ICompetitor competitor, ICompareAgainst compareAgainst) {
						IKeywordPositions list = keyword.getKeywordPositionsList(type);
						IKeywordPositionWithSubPosition previous = list == null ? null : list.getPosition(compareAgainst);
						// When the compared check has fewer positions than this index, the delta
						// is computed against null.
						return KeywordPositionsList.getTopDelta(additional, previous == null || previous.getPositions().size() <= index ? null : previous.getPositions().get(index));
					}
				});
			}
			return ranks;
		}

		@Override
		public IKeywordGroup getKeywordGroup() {
			return keyword.getGroup();
		}

		@Override
		public ILandingPage getLandingPage() {
			return keyword.getLandingPage();
		}

		@Override
		public SearchVolume getSearchVolume() {
			return keyword.getKEI().getSearchVolume();
		}

		@Override
		public long getExpectedVisits() {
			// May be negative; calcExpectedVisits skips such values when summing a landing page.
			return keyword.getKEI().getExpectedVisits();
		}

		/** The traffic of the page found for the keyword on the engine; null when none was found. */
		@Override
		public Long getTraffic(SearchEngineType searchEngineType) {
			IKeywordPosition position = getPosition(searchEngineType);
			// No position or no URL on the engine gives null without calling the traffic lookup.
			return position == null || position.getUrl() == null ? null : pageTraffic.apply(searchEngineType, position.getUrl());
		}

		/** The sessions of the keyword's landing page. */
		@Override
		public Integer getVisits() {
			ILandingPage landingPage = getLandingPage();
			// A keyword without a landing page or URL gives null, as does any URL the sessions map
			// returns null for.
			return landingPage == null || landingPage.getUrl() == null ? null : pageSessionsMap.getSessions(landingPage.getUrl());
		}

		@Override
		public KEI getKEI() {
			return keyword.getKEI();
		}

		@Override
		public List<String> getTags() {
			return keyword.getTags();
		}

		@Override
		public String getNotes() {
			// This and the following members cast the tracked keyword to Keyword, so they throw
			// ClassCastException for any other implementation.
			return ((Keyword) keyword).get(Keyword.PROPERTY_KEY_NOTES);
		}

		@Override
		public Double getReach() {
			return ((Keyword) keyword).getReach();
		}

		@Override
		public Double getBounceRate() {
			return ((Keyword) keyword).getKeywordVisits().getBounceRate();
		}

		@Override
		public Double getDifficulty(SearchEngineType searchEngineType) {
			// Difficulty is looked up per engine by KeywordDifficultyService, so the same keyword
			// can differ between engines.
			return KeywordDifficultyService.getKeywordDifficulty((Keyword) keyword, searchEngineType);
		}
	}
}
