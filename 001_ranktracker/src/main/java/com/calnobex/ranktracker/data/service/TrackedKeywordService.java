/*
 * Manages the tracked keywords held in the project's keyword list. Keywords are found by id with a
 * linear scan, or by query through the list. After a change to a found keyword, a
 * TrackedKeywordEvent is published with the project id, the query and CREATED, REMOVED or UPDATED.
 * Changes aimed at an unknown id or query do nothing and publish nothing. Position, visibility and
 * top counts are delegated to KeywordsList, Keyword and KeywordPositionsList, and competitors are
 * resolved by id from the project's competitor list.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.suggesters.keyword.api.data.GoogleAnalyticsSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.data.RankingSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordGroupBean;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.PageDifficultyInfoListMap;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.SearchConsoleMetricsImpl;
import com.calnobex.ranktracker.data.SearchEngineKeywordPositionsListMap;
import com.calnobex.ranktracker.data.SearchEngineResultsPageRecord;
import com.calnobex.ranktracker.data.SerpHistoryDay;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.event.TrackedKeywordEvent;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.calnobex.ranktracker.data.util.PageTraffic;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The tracked keywords of a project: adds, groups, colours and removes them and tells the event bus. */
public class TrackedKeywordService implements KeywordService<ITrackedKeyword> {
	private final RankTrackerProject project;
	private final EventPublisher eventPublisher;

	public TrackedKeywordService(RankTrackerProject project, EventPublisher eventPublisher) {
		this.project = project;
		this.eventPublisher = eventPublisher;
	}

	/**
	 * Re-read from the project on every call rather than cached in a field.
	 */
	private KeywordsList getKeywordsList() {
		return project.getKeywords().getKeywordsList();
	}

	public List<ITrackedKeyword> getKeywords() {
		// A copy, so callers can't add or remove tracked keywords by editing the result.
		return new ArrayList<>(getKeywordsList());
	}

	/** The keywords having any of the tags, or all keywords if no tag is given. */
	public List<ITrackedKeyword> getKeywords(Collection<String> tags) {
		List<ITrackedKeyword> keywords = new ArrayList<>();
		for (Keyword keyword : getKeywordsList()) {
			// A keyword matches when at least one of its tags is among those given. For example,
			// tags [a, b] match a keyword tagged [b, c] but not one tagged [c].
			if (tags == null || tags.isEmpty() || keyword.getTags().stream().anyMatch(tags::contains)) {
				keywords.add(keyword);
			}
		}
		return keywords;
	}

	public int getKeywordsCount() {
		return getKeywordsList().size();
	}

	public ITrackedKeyword getKeywordByQuery(String query) {
		return getKeywordsList().getByQuery(query);
	}

	/** The keywords by group name; ungrouped keywords are under the empty name. */
	public Map<String, List<ITrackedKeyword>> getKeywordGroups() {
		// LinkedHashMap keeps groups in the order their first keyword appears. For example,
		// keywords in groups X, "", X give the keys X then "".
		Map<String, List<ITrackedKeyword>> groups = new LinkedHashMap<>();
		for (Keyword keyword : getKeywordsList()) {
			KeywordGroupBean group = keyword.getGroup();
			groups.computeIfAbsent(group == null ? "" : group.getName(), name -> new ArrayList<>()).add(keyword);
		}
		return groups;
	}

	/** Adds the keyword unless a keyword with that query is tracked already; returns the tracked one. */
	public ITrackedKeyword addKeyword(String query) {
		Keyword keyword = getKeywordsList().getByQuery(query);
		// A query that is already tracked returns the existing keyword without an event, so
		// repeated adds don't duplicate.
		if (keyword == null) {
			keyword = new Keyword(getKeywordsList(), query);
			getKeywordsList().add(keyword);
			publish(keyword, TrackedKeywordEvent.Type.CREATED);
		}
		return keyword;
	}

	public List<ITrackedKeyword> addKeywords(List<String> queries, List<String> tags) {
		List<ITrackedKeyword> keywords = new ArrayList<>();
		for (String query : queries) {
			ITrackedKeyword keyword = addKeyword(query);
			// Tags replace the keyword's tags even when the keyword was already tracked. A newly
			// added keyword with tags therefore publishes CREATED and then UPDATED. Null or empty
			// tags leave the tags as they are.
			if (tags != null && !tags.isEmpty()) {
				updateTags(keyword.getId(), tags);
			}
			keywords.add(keyword);
		}
		return keywords;
	}

	public void remove(long id) {
		Keyword keyword = get(id);
		// An unknown id removes nothing and publishes nothing.
		if (keyword != null) {
			getKeywordsList().remove(keyword);
			publish(keyword, TrackedKeywordEvent.Type.REMOVED);
		}
	}

	/** Moves the keyword to the group of that name; an empty or null name ungroups it. */
	public void updateGroup(long id, String groupName) {
		Keyword keyword = get(id);
		if (keyword != null) {
			KeywordGroupBean group = null;
			if (groupName != null && !groupName.isEmpty()) {
				// Reuses a group of that name already in the list, so keywords sharing a name
				// share one group bean; only when none exists is a new one built around this
				// keyword.
				group = getKeywordsList().getKeywordGroup(groupName);
				if (group == null) {
					group = new KeywordGroupBean(keyword, groupName);
				}
			}
			keyword.setGroup(group);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	public void setColor(long id, Color color) {
		Keyword keyword = get(id);
		if (keyword != null) {
			keyword.setKeywordColor(color);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	public void setEntranceDate(long id, Date date) {
		Keyword keyword = get(id);
		if (keyword != null) {
			keyword.setEntranceDate(date);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	public void updateTags(long id, List<String> tags) {
		Keyword keyword = get(id);
		if (keyword != null) {
			keyword.setTags(tags);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	/** Sets the landing page; {@code null} removes it. */
	public void setLandingPage(long id, UnicodeURL url, int searchLimit, boolean ignoreWWW) {
		Keyword keyword = get(id);
		if (keyword != null) {
			// Publishes UPDATED even when the url is null, that is, when the page is cleared.
			keyword.setLandingPage(url);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	public void clearLandingPage(long id) {
		// Clearing goes through setLandingPage, so it publishes the same UPDATED event.
		setLandingPage(id, null, 0, false);
	}

	/** Records a ranking check of the keyword on the search engine. */
	public void addPosition(String query, SearchEngineType searchEngineType, List<PositionResult> results) {
		Keyword keyword = getKeywordsList().getByQuery(query);
		if (keyword != null) {
			// Positions go into the keyword's own per-engine map; addPosition below creates the
			// engine's list on its first check.
			addPosition(keyword.getSearchEngineKeywordPositionMap(), searchEngineType, results);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	/** Records the competitor's positions found by a ranking check of the keyword. */
	public void addCompetitorPosition(String query, ICompetitor competitor, SearchEngineType searchEngineType, List<PositionResult> results) {
		Keyword keyword = getKeywordsList().getByQuery(query);
		if (keyword != null) {
			addPosition(keyword.getCompetitorPositionsMap(competitor, true), searchEngineType, results);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	/** Keeps the results page a ranking check saw, as the keyword's SERP history of that day. */
	public void addSerpHistory(String query, SearchEngineType searchEngineType, Date checkDate, SerpHistoryDay serpHistoryDay) {
		Keyword keyword = getKeywordsList().getByQuery(query);
		if (keyword != null) {
			// Recorded against the given check date, not the current time.
			keyword.getSerpHistoryMap().addHistoryRecords(searchEngineType, checkDate, serpHistoryDay);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	public com.calnobex.ranktracker.data.api.IKeywordPosition getPosition(long id, SearchEngineType searchEngineType) {
		Keyword keyword = get(id);
		return keyword == null ? null : keyword.getPosition(searchEngineType);
	}

	private ICompetitor competitor(long competitorId) {
		// Linear scan by id; null when no competitor has that id, and that null is passed on by
		// the callers below.
		return project.getCompetitorsList().stream().filter(c -> c.getId() == competitorId).findFirst().orElse(null);
	}

	private KeywordPositionsList positions(long id, Long competitorId, SearchEngineType searchEngineType) {
		Keyword keyword = get(id);
		// Null keyword gives null. A null competitorId selects the project's own positions;
		// otherwise the competitor's are used. The long overloads always autobox a value, so they
		// always take the competitor branch.
		return keyword == null ? null : competitorId == null ? keyword.getKeywordPositionsList(searchEngineType)
				: keyword.getCompetitorKeywordPositionsList(competitor(competitorId), searchEngineType);
	}

	public IKeywordPosition getPosition(long id, long competitorId, SearchEngineType searchEngineType) {
		KeywordPositionsList positions = positions(id, competitorId, searchEngineType);
		return positions == null ? null : positions.getPosition();
	}

	public IKeywordPosition getPosition(long id, SearchEngineType searchEngineType, ICompareAgainst compareAgainst) {
		// Null competitor id: the project's own positions against the comparison point.
		KeywordPositionsList positions = positions(id, null, searchEngineType);
		return positions == null ? null : positions.getPosition(compareAgainst);
	}

	public IKeywordPosition getPosition(long id, long competitorId, SearchEngineType searchEngineType, ICompareAgainst compareAgainst) {
		KeywordPositionsList positions = positions(id, competitorId, searchEngineType);
		return positions == null ? null : positions.getPosition(compareAgainst);
	}

	public int getVisibilityScore(ICompareAgainst compareAgainst, List<SearchEngineType> searchEngineTypes) {
		return KeywordsList.getVisibilityScore(compareAgainst, getKeywords(), searchEngineTypes);
	}

	public int getVisibilityScore(long competitorId, ICompareAgainst compareAgainst, List<SearchEngineType> searchEngineTypes) {
		return KeywordsList.getVisibilityScoreComp(compareAgainst, getKeywords(), searchEngineTypes, competitor(competitorId));
	}

	public int getInTop(ICompareAgainst compareAgainst, List<SearchEngineType> searchEngineTypes, int top) {
		// A null competitor makes KeywordsList count the project's own positions.
		return KeywordsList.getInTop(compareAgainst, getKeywords(), searchEngineTypes, null, top);
	}

	public int getInTop(long competitorId, ICompareAgainst compareAgainst, List<SearchEngineType> searchEngineTypes, int top) {
		return KeywordsList.getInTop(compareAgainst, getKeywords(), searchEngineTypes, competitor(competitorId), top);
	}

	public int getNonInTop(List<SearchEngineType> searchEngineTypes, int top) {
		// Non-top counts are always taken against the current measurement.
		return KeywordsList.getNonInTop(ICompareAgainst.CURRENT_MEASUREMENT, getKeywords(), searchEngineTypes, null, top);
	}

	public int getNonInTop(long competitorId, List<SearchEngineType> searchEngineTypes, int top) {
		return KeywordsList.getNonInTop(ICompareAgainst.CURRENT_MEASUREMENT, getKeywords(), searchEngineTypes, competitor(competitorId), top);
	}

	/** The keyword's checks on the engine, oldest first. */
	public List<IKeywordPosition> getPositions(long id, SearchEngineType searchEngineType) {
		Keyword keyword = get(id);
		KeywordPositionsList positions = keyword == null ? null : keyword.getKeywordPositionsList(searchEngineType);
		// Empty list when the keyword or its list for the engine is missing; otherwise a copy of
		// the stored list.
		return positions == null ? new ArrayList<>() : new ArrayList<>(positions.getList());
	}

	/** The keyword's position by check date on the engine. */
	public XYDataset<Integer> getRankProgressDataset(long id, SearchEngineType searchEngineType) {
		Keyword keyword = get(id);
		KeywordPositionsList positions = keyword == null ? null : keyword.getKeywordPositionsList(searchEngineType);
		// A keyword without checks on the engine gives an empty dataset.
		return positions == null ? new XYDataset<>() : positions.getSeriesDataset();
	}

	/** The same, for the checks between the days of the two dates. */
	public XYDataset<Integer> getRankProgressDataset(long id, SearchEngineType searchEngineType, Date from, Date to) {
		XYDataset<Integer> dataset = getRankProgressDataset(id, searchEngineType);
		// The start is moved back to midnight of its day, while the end is used as given. For
		// example, from = 10:30 keeps a check made at 08:00 that day. Dates outside the range are
		// removed from the dataset that getSeriesDataset returned.
		dataset.keySet().removeIf(date -> !DateUtil.between(date, DateUtil.getStartDay(from), to));
		return dataset;
	}

	public com.calnobex.ranktracker.data.api.ILandingPage getLandingPage(long id) {
		Keyword keyword = get(id);
		return keyword == null ? null : keyword.getLandingPage();
	}

	public void updateSearchConsoleMetrics(long id, SearchConsoleMetricsImpl metrics) {
		Keyword keyword = get(id);
		if (keyword != null) {
			keyword.setSearchConsoleMetrics(metrics);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	public void updateSearchConsoleMetrics(String query, SearchConsoleMetricsImpl metrics) {
		Keyword keyword = getKeywordsList().getByQuery(query);
		if (keyword != null) {
			// Resolves the query to an id and then goes through the id overload, which publishes
			// the single UPDATED event.
			updateSearchConsoleMetrics(keyword.getId(), metrics);
		}
	}

	public void updateCompetition(String query, CompetitionType competitionType, double competition) {
		update(getKeywordsList().getByQuery(query), k -> k.getKEI().setCompetition(competitionType, competition));
	}

	public void updateCompetition(long id, CompetitionType competitionType, double competition) {
		update(get(id), k -> k.getKEI().setCompetition(competitionType, competition));
	}

	public void updateCollectedData(KeywordCollectorType collectorType, CompetitionType competitionType, CollectedKeyword collected) {
		// Overwrites search volume, cost per click and competition together from the collected
		// row, matched by its keyword text.
		update(getKeywordsList().getByQuery(collected.getKeyword()), k -> {
			k.getKEI().setSearchVolume(collected.getSearchVolume());
			k.getKEI().setCostPerClick(collected.getCostPerClick());
			k.getKEI().setCompetition(competitionType, collected.getCompetition());
		});
	}

	public void updateNumberOfSearches(long id, SearchVolume searchVolume) {
		update(get(id), k -> k.getKEI().setSearchVolume(searchVolume));
	}

	public void updateCostPerClick(long id, CostPerClick costPerClick) {
		update(get(id), k -> k.getKEI().setCostPerClick(costPerClick));
	}

	public void updateNumberOfSearches(String query, SearchVolume searchVolume) {
		update(getKeywordsList().getByQuery(query), k -> k.getKEI().setSearchVolume(searchVolume));
	}

	public void updateCostPerClick(String query, CostPerClick costPerClick) {
		update(getKeywordsList().getByQuery(query), k -> k.getKEI().setCostPerClick(costPerClick));
	}

	public void updateEstimatedVisits(String query, long estimatedVisits) {
		update(getKeywordsList().getByQuery(query), k -> k.getKEI().setEstimatedVisits(estimatedVisits));
	}

	/** Keeps the checked SERP's page difficulties as the keyword's difficulty on that engine. */
	public void updateKeywordDifficulty(String query, SearchEngineType searchEngineType, List<PageDifficultyDataImpl> pages) {
		update(getKeywordsList().getByQuery(query), k -> {
			// The difficulty map is created on first use. Each call then replaces the engine's
			// record with a new one dated now.
			if (k.getKeywordDifficultyMap() == null)
				k.setKeywordDifficultyMap(new PageDifficultyInfoListMap(k));
			SearchEngineResultsPageRecord serp = new SearchEngineResultsPageRecord(k.getKeywordDifficultyMap());
			serp.setPageDifficultyDataList(new Date(), pages);
			k.getKeywordDifficultyMap().put(searchEngineType, serp);
		});
	}

	public void updateTraffic(String query, Map<SearchEngineType, PageTraffic> pageTraffic) {
		update(getKeywordsList().getByQuery(query), k -> {
			k.getTrafficData().setPageTraffic(pageTraffic);
			Map<SearchEngineType, Long> traffic = new LinkedHashMap<>();
			// Per engine: -1 when the page data is non-empty but flagged no-data; otherwise the
			// sum of the non-null, non-negative page values. For example, {p1: 100, p2: -1, p3:
			// null} gives 100.
			pageTraffic.forEach((type, pages) -> traffic.put(type, !pages.isEmpty() && pages.isNoData() ? -1 : pages.getTrafficByPage().values().stream().filter(t -> t != null && t >= 0).mapToLong(Long::longValue).sum()));
			k.getTrafficData().setTraffic(traffic);
			// Only non-negative engine totals count, so -1 markers are skipped. For example,
			// engines at 100 and -1 give a total of 100.
			k.getTrafficData().setTotalTraffic(traffic.values().stream().filter(t -> t >= 0).mapToLong(Long::longValue).sum());
		});
	}

	/** Takes the search volume, competition and cost per click the ranked keywords service reported for tracked keywords. */
	public void updateFactors(List<SuggestedKeyword> suggestedKeywords) {
		for (SuggestedKeyword suggested : suggestedKeywords) {
			// Only ranking suggestions carry metrics; other kinds are skipped, as are queries that
			// aren't tracked.
			if (suggested instanceof RankingSuggestedKeyword) {
				RankingSuggestedKeyword.Metrics metrics = ((RankingSuggestedKeyword) suggested).getMetrics();
				update(getKeywordsList().getByQuery(suggested.getKeyword()), k -> {
					k.getKEI().setSearchVolume(SearchVolume.create(metrics.getSearchVolume()));
					k.getKEI().setCompetition(CompetitionType.GOOGLE_ADS, metrics.getCompetition());
					// The competition is stored as the GOOGLE_ADS type, and the cost per click is
					// always in USD.
					k.getKEI().setCostPerClick(new CostPerClick(metrics.getCostPerClick(), Currency.USD));
				});
			}
		}
	}

	/** Keeps the visits the site's analytics answered for tracked keywords as their organic visits of today. */
	public void updateVisits(List<SuggestedKeyword> suggestedKeywords) {
		// Truncated to the start of the day, so every call on the same day uses the same date key.
		Date today = DateUtil.getStartDay(new Date());
		for (SuggestedKeyword suggested : suggestedKeywords) {
			if (suggested instanceof GoogleAnalyticsSuggestedKeyword analytics) {
				update(getKeywordsList().getByQuery(suggested.getKeyword()), k -> k.getKeywordVisits().putVisits(today, analytics.getVisits()));
			}
		}
	}

	/** Visibility in percent of all tracked keywords on the engines, by check day. */
	public XYDataset<Integer> getVisibilityPercentMap(List<SearchEngineType> searchEngineTypes) {
		// A null competitor means the project's own visibility over all keywords.
		return Keyword.getVisibilityPercentMap(getKeywordsList().getList(), null, searchEngineTypes);
	}

	public XYDataset<Integer> getVisibilityPercentMap(List<Long> keywordIds, List<SearchEngineType> searchEngineTypes) {
		return getVisibilityPercentMap(null, keywordIds, searchEngineTypes);
	}

	/** The competitor site's visibility on the tracked keywords. */
	public XYDataset<Integer> getVisibilityPercentMap(long competitorId, List<SearchEngineType> searchEngineTypes) {
		return getVisibilityPercentMap(competitorId, null, searchEngineTypes);
	}

	/** The competitor site's visibility (the project's if no competitor) on the keywords of those ids (all if {@code null}). */
	public XYDataset<Integer> getVisibilityPercentMap(Long competitorId, List<Long> keywordIds, List<SearchEngineType> searchEngineTypes) {
		// Same linear lookup as competitor(), done inline.
		ICompetitor competitor = competitorId == null ? null : project.getCompetitorsList().stream().filter(c -> c.getId() == competitorId).findFirst().orElse(null);
		List<Keyword> keywords = new ArrayList<>();
		for (Keyword keyword : getKeywordsList()) {
			// A null id list keeps every keyword; otherwise the filter keeps the list's order, not
			// the order of the ids.
			if (keywordIds == null || keywordIds.contains(keyword.getId()))
				keywords.add(keyword);
		}
		// A competitor id that matches no competitor gives an empty dataset rather than the
		// project's own visibility.
		return competitorId != null && competitor == null ? new XYDataset<>() : Keyword.getVisibilityPercentMap(keywords, competitor, searchEngineTypes);
	}

	/** The page's traffic by search engine, summed over the keywords leading to it; -1 where there's no data. */
	public Map<SearchEngineType, Long> getPageTraffic(UnicodeURL url) {
		Map<SearchEngineType, Long> traffic = new LinkedHashMap<>();
		for (Keyword keyword : getKeywordsList()) {
			keyword.getTrafficData().getSearchEnginePageTrafficMap().forEach((type, pages) -> {
				Long visits = pages.get(url);
				if (visits != null)
					traffic.merge(type, visits, (a, b) -> a < 0 ? b : b < 0 ? a : a + b);
			});
		}
		return traffic;
	}

	private void update(Keyword keyword, Consumer<Keyword> change) {
		// A null keyword, meaning an unknown id or query, gets no change and no event.
		if (keyword != null) {
			change.accept(keyword);
			publish(keyword, TrackedKeywordEvent.Type.UPDATED);
		}
	}

	private static void addPosition(SearchEngineKeywordPositionsListMap map, SearchEngineType searchEngineType, List<PositionResult> results) {
		KeywordPositionsList positions = map.get(searchEngineType);
		// The first check on an engine creates and registers its positions list before adding to
		// it.
		if (positions == null) {
			positions = new KeywordPositionsList(map);
			map.put(searchEngineType, positions);
		}
		positions.addPosition(results);
	}

	private Keyword get(long id) {
		// Linear search by id; null when no keyword has it.
		for (Keyword keyword : getKeywordsList()) {
			if (keyword.getId() == id) {
				return keyword;
			}
		}
		return null;
	}

	private void publish(Keyword keyword, TrackedKeywordEvent.Type type) {
		// The event identifies the keyword by query, not by id.
		eventPublisher.publish(new TrackedKeywordEvent(project.getProjectId(), keyword.getQuery(), type));
	}
}
