package com.calnobex.ranktracker.modules.report.factory;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.widget.settings.FactorListWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.modules.report.service.project.KeywordsProjectWidgetService;
import com.calnobex.ranktracker.modules.report.service.to.IKeywordInfo;
import com.calnobex.ranktracker.modules.report.service.to.IRankByCompView;
import com.calnobex.ranktracker.modules.report.service.to.IRankByKeyView;
import com.calnobex.ranktracker.modules.report.service.to.IRankBySEView;
import com.calnobex.ranktracker.modules.report.service.to.KeywordMetricsView;
import com.calnobex.ranktracker.modules.report.service.to.RankByCompView;
import com.calnobex.ranktracker.modules.report.service.to.RankDifference;
import com.calnobex.ranktracker.modules.report.service.to.ValueDifference;
import com.calnobex.ranktracker.modules.report.util.WidgetTableFiltersMapper;
import com.calnobex.ranktracker.modules.report.widget.renderer.KeywordGroupRenderer;
import com.calnobex.ranktracker.report.data.CompetitorSupportWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByKeywordGroupWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByLandingPageWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings;
import com.calnobex.ranktracker.report.data.VisibilityProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.data.VisitsProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.KeywordMetricsByKeywordGroupWidget;
import com.calnobex.ranktracker.report.data.widget.KeywordMetricsByLandingPageWidget;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeSet;

/**
 * Builds the widgets of a project's report from what the project's widget service (the keywords carrying the
 * report's tags, their ranks, changes and competitor ranks) gives: the summary, the ranks summary, the keywords
 * moved up and down, the keyword ranks (all search engines, or one table per search engine with the columns its
 * settings choose) and the keyword ranks of the competitors.
 */
public class DomainWidgetFactory implements IWidgetFactory {

	private final KeywordsProjectWidgetService service;
	private final RankTrackerProjectService projectService;
	private final Profile customerInformation;
	private final WidgetTableViewContext context = new WidgetTableViewContext(null);

	public DomainWidgetFactory(WidgetTableFiltersMapper filtersMapper, RankTrackerProjectService projectService,
							   Profile customerInformation, Profile companyInformation, RankTrackerApplicationController applicationController) {
		// Report templates carry no tags, so the report covers every keyword.
		this.service = new KeywordsProjectWidgetService(Collections::emptyList, projectService, filtersMapper);
		this.projectService = projectService;
		this.customerInformation = customerInformation;
	}

	@Override
	public String createWidget(WidgetType type) {
		switch (type) {
			case RT_SUMMARY:
				return createSummary();
			case KEYWORD_RANKS:
				return createKeywordRanks();
			case KEYWORD_RANKS_SUMMARY:
				return createKeywordRanksSummary();
			case KEYWORDS_MOVED_UP:
				return createKeywordsMovedUpDown();
			case KEYWORD_RANKS_BY_SE:
				return createWidget(new KeywordRanksBySEWidgetSettings());
			case KEYWORD_RANKS_COMPETITORS:
				return createWidget(new KeywordRanksCompetitorsWidgetSettings());
			default:
				return null;
		}
	}

	private String createSummary() {
		StringBuilder builder = heading("report.widget.summary");
		builder.append("<p>").append(escape(service.getProjectShortName())).append(" &mdash; ").append(escape(String.valueOf(service.getProjectUrl())));
		if (customerInformation != null && customerInformation.getName() != null) {
			builder.append("<br>").append(escape(customerInformation.getName()));
		}
		return builder.append("<br>").append(localize("report.widget.summary.keywords")).append(": ").append(service.getKeywordsCount())
				.append("<br>").append(localize("report.widget.summary.searchEngines")).append(": ").append(service.getSearchEnginesCount())
				.append("<br>").append(localize("report.widget.summary.visibility")).append(": ").append(value(service.getVisibilityValueDifference()))
				.append("</p>").toString();
	}

	/** One row per keyword, per search engine its rank and the change since the date compared against. */
	private String createKeywordRanks() {
		StringBuilder builder = heading("report.widget.keywordRanks").append("<table><tr><th>").append(localize("report.widget.keyword")).append("</th>");
		for (SearchEngineType searchEngine : service.getSearchEngines()) {
			builder.append("<th>").append(escape(searchEngine.getName())).append("</th><th>").append(localize("report.widget.change")).append("</th>");
		}
		builder.append("</tr>");
		for (IKeywordInfo keyword : service.getKeywords()) {
			builder.append("<tr><td>").append(escape(keyword.getQuery())).append("</td>");
			Map<SearchEngineType, List<IRankByKeyView>> ranks = service.getRankKeyViews(context, keyword, false);
			for (SearchEngineType searchEngine : service.getSearchEngines()) {
				RankDifference rank = ranks.get(searchEngine).get(0).getRank();
				builder.append("<td>").append(rank(rank.position())).append("</td><td>").append(change(rank.delta())).append("</td>");
			}
			builder.append("</tr>");
		}
		return builder.append("</table>").toString();
	}

	@Override
	public String createWidget(IWidgetSettings settings) {
		if (settings instanceof KeywordRanksBySEWidgetSettings) {
			StringBuilder builder = heading("report.widget.keywordRanksBySE");
			for (SearchEngineType searchEngine : service.getSearchEngines()) {
				builder.append("<h3>").append(escape(searchEngine.getName())).append("</h3>");
				List<IRankByCompView> rows = new ArrayList<>();
				service.getKeywords(context).forEach(keyword -> rows.add(new RankByCompView(keyword, searchEngine, service.getCompareAgainst())));
				appendTable(builder, (KeywordRanksBySEWidgetSettings) settings, searchEngine, rows, new ArrayList<>());
			}
			return builder.toString();
		}
		if (settings instanceof KeywordRanksCompetitorsWidgetSettings) {
			List<SearchEngineType> searchEngines = service.getSearchEngines();
			if (searchEngines.isEmpty()) {
				return null;
			}
			StringBuilder builder = heading("report.widget.keywordRanksCompetitors").append("<p>").append(escape(searchEngines.get(0).getName())).append("</p>");
			return appendTable(builder, (KeywordRanksCompetitorsWidgetSettings) settings, searchEngines.get(0),
					service.getRankByCompView(context, searchEngines.get(0)), service.getCompetitors()).toString();
		}
		if (settings instanceof KeywordMetricsByKeywordGroupWidgetSettings || settings instanceof KeywordMetricsByLandingPageWidgetSettings) {
			if (service.getSearchEngines().isEmpty()) {
				return null;
			}
			if (settings instanceof KeywordMetricsByKeywordGroupWidgetSettings) {
				return heading("report.widget.keywordMetricsByKeywordGroup").append(new KeywordMetricsByKeywordGroupWidget(new ReportWidgetLocalizer(),
						new KeywordMetricsView(service, service.getKeywordGroupViews(context), List.of())).createWidget((KeywordMetricsByKeywordGroupWidgetSettings) settings, KeywordMetricsView.RESOURCES)).toString();
			}
			return heading("report.widget.keywordMetricsByLandingPage").append(new KeywordMetricsByLandingPageWidget(new ReportWidgetLocalizer(),
					new KeywordMetricsView(service, List.of(), service.getLandingPagesViews(context))).createWidget((KeywordMetricsByLandingPageWidgetSettings) settings, KeywordMetricsView.RESOURCES)).toString();
		}
		if (settings instanceof VisibilityProgressGraphWidgetSettings) {
			VisibilityProgressGraphWidgetSettings graph = (VisibilityProgressGraphWidgetSettings) settings;
			List<String> names = new ArrayList<>(List.of(service.getProjectShortName()));
			XYChartData<Integer> data;
			if (graph.getFactor() == VisibilityProgressGraphWidgetSettings.Factor.BY_SEARCH_ENGINE) {
				names.clear();
				service.getSearchEngines().forEach(searchEngine -> names.add(searchEngine.getName()));
				data = service.getBySearchEngineVisibilityChartData(graph.getGraphPeriod());
			} else if (graph.getFactor() == VisibilityProgressGraphWidgetSettings.Factor.PROJECT_AND_COMPETITORS) {
				service.getCompetitors().forEach(competitor -> names.add(competitor.getShortName()));
				data = service.getProjectAndCompetitorsVisibilityChartData(graph.getGraphPeriod());
			} else {
				data = service.getTotalVisibilityChartData(graph.getGraphPeriod());
			}
			return appendSeries(heading("report.widget.visibilityProgressGraph"), data, names, graph.isShowDifference()).toString();
		}
		if (settings instanceof VisitsProgressGraphWidgetSettings) {
			VisitsProgressGraphWidgetSettings graph = (VisitsProgressGraphWidgetSettings) settings;
			StringBuilder builder = appendSeries(heading("report.widget.visitsProgressGraph"), service.getVisitsChartData(graph.getGraphPeriod()),
					List.of(localize("report.widget.visits")), false);
			Integer total = service.getTotalVisits(graph.getGraphPeriod());
			return graph.isShowTotalVisits() ? builder.append("<p>").append(localize("report.widget.totalVisits")).append(": ").append(total == null ? "" : total).append("</p>").toString() : builder.toString();
		}
		if (settings instanceof FactorListWidgetSettings) {
			List<String> names = new ArrayList<>(List.of(service.getProjectShortName()));
			List<IPopularityMap> sites = new ArrayList<>(List.of(projectService.getDomainPopularityHistoryMap()));
			if (settings instanceof CompetitorSupportWidgetSettings && ((CompetitorSupportWidgetSettings) settings).isShowCompetitors()) {
				service.getCompetitors().forEach(competitor -> {
					names.add(competitor.getShortName());
					sites.add(competitor.getPopularityMap());
				});
			}
			StringBuilder builder = heading("report.widget." + settings.getWidgetType().name().toLowerCase()).append("<table><tr><th></th>");
			names.forEach(name -> builder.append("<th>").append(escape(name)).append("</th>"));
			builder.append("</tr>");
			for (SearchEngineFactorType<?> factor : ((FactorListWidgetSettings) settings).getFactors()) {
				builder.append("<tr><td>").append(escape(factor.toString())).append("</td>");
				for (IPopularityMap site : sites) {
					ISearchEngineFactor<Object> value = site.getFactor(factor);
					builder.append("<td>").append(value == null || value.getFactorValue() == null ? "" : escape(String.valueOf(value.getFactorValue()))).append("</td>");
				}
				builder.append("</tr>");
			}
			return builder.append("</table>").toString();
		}
		return createWidget(settings.getWidgetType());
	}

	/**
	 * A table of the keywords with the visible columns of the settings, sorted by their sorting column. The column of
	 * the project's and the competitors' ranks stands for one column each.
	 */
	private StringBuilder appendTable(StringBuilder builder, TableWidgetSettings<?> settings, SearchEngineType searchEngine, List<IRankByCompView> rows, List<ICompetitor> competitors) {
		builder.append("<table><tr>");
		for (WidgetColumn column : settings.getVisibleColumns()) {
			if (column == KeywordRanksCompetitorsWidgetSettings.Column.RANKS_PROJECT_COMPETITORS) {
				builder.append("<th>").append(escape(service.getProjectShortName())).append("</th>");
				competitors.forEach(competitor -> builder.append("<th>").append(escape(competitor.getShortName())).append("</th>"));
			} else {
				builder.append("<th>").append(localize(column.getNameKey())).append("</th>");
			}
		}
		builder.append("</tr>");
		List<IRankByCompView> sorted = new ArrayList<>(rows);
		Comparator<IRankByCompView> order = settings.getSortingColumn().name().contains("RANK")
				? Comparator.comparingInt(row -> sortableRank(row.getRank(null).position()))
				: Comparator.comparing(row -> cell(settings.getSortingColumn(), row, searchEngine));
		sorted.sort(settings.isSortingAsc() ? order : order.reversed());
		for (IRankByCompView row : sorted) {
			builder.append("<tr>");
			for (WidgetColumn column : settings.getVisibleColumns()) {
				if (column == KeywordRanksCompetitorsWidgetSettings.Column.RANKS_PROJECT_COMPETITORS) {
					builder.append("<td>").append(rank(row.getRank(null).position())).append("</td>");
					competitors.forEach(competitor -> builder.append("<td>").append(rank(row.getRank(competitor).position())).append("</td>"));
				} else {
					builder.append("<td>").append(escape(cell(column, row, searchEngine))).append("</td>");
				}
			}
			builder.append("</tr>");
		}
		return builder.append("</table>");
	}

	/** The text of a column for a keyword; empty for a metric the project doesn't hold. */
	private String cell(WidgetColumn column, IRankByCompView row, SearchEngineType searchEngine) {
		IKeywordInfo keyword = row.getKeyword();
		RankDifference rank = row.getRank(null);
		IKeywordPosition position = rank.position();
		switch (column.name()) {
			case "KEYWORD":
				return keyword.getQuery();
			case "RANK":
				return rank(position);
			case "RANKS_IN_ALL_SE":
				List<String> ranks = new ArrayList<>();
				service.getSearchEngines().forEach(engine -> ranks.add(rank(keyword.getPosition(engine))));
				return String.join(" / ", ranks);
			case "PREVIOUS_RANK":
				return previousRank(rank);
			case "RANK_DIFFERENCE":
				return change(rank.delta());
			case "URL_FOUND":
				return position == null || position.getUrl() == null ? "" : position.getUrl().toString();
			case "CHECK_DATE":
				return position == null || position.getCheckDate() == null ? "" : DateFormat.getDateInstance().format(position.getCheckDate());
			case "SEARCH_VOLUME":
				return keyword.getSearchVolume() == null || keyword.getSearchVolume().getValue() < 0 ? "" : String.valueOf(keyword.getSearchVolume().getValue());
			case "EXPECTED_VISITS":
				return keyword.getExpectedVisits() < 0 ? "" : String.valueOf(keyword.getExpectedVisits());
			case "VISITS_CALC":
				return keyword.getTraffic(searchEngine) == null || keyword.getTraffic(searchEngine) < 0 ? "" : String.valueOf(keyword.getTraffic(searchEngine));
			case "VISITS_GA":
				return keyword.getVisits() == null ? "" : String.valueOf(keyword.getVisits());
			case "KEYWORD_GROUP":
				return new KeywordGroupRenderer().getHTML(keyword.getKeywordGroup(), 0, 0);
			case "LANDING_PAGE":
				return keyword.getLandingPage() == null || keyword.getLandingPage().getUrl() == null ? "" : keyword.getLandingPage().getUrl().toString();
			default:
				return "";
		}
	}

	/** Per search engine, how many keywords rank first, in the top 3, 10, 30, 100 (with the change), and how many rank nowhere. */
	private String createKeywordRanksSummary() {
		int[] tops = {1, 3, 10, 30, 100};
		StringBuilder builder = heading("report.widget.keywordRanksSummary").append("<table><tr><th></th><th>").append(localize("report.widget.visibility")).append("</th>");
		for (int top : tops) {
			builder.append("<th>").append(localize("report.widget.top")).append(' ').append(top).append("</th>");
		}
		builder.append("<th>").append(localize("report.widget.notRanked")).append("</th></tr>");
		for (SearchEngineType searchEngine : service.getSearchEngines()) {
			builder.append("<tr><td>").append(escape(searchEngine.getName())).append("</td><td>").append(value(service.getVisibilityValueDifference(searchEngine))).append("</td>");
			for (int top : tops) {
				builder.append("<td>").append(value(service.getKeywordsInTopValueDifference(searchEngine, null, top))).append("</td>");
			}
			builder.append("<td>").append(value(service.getKeywordsNotInTopValueDifference(searchEngine, null, service.getPositionsLimit()))).append("</td></tr>");
		}
		return builder.append("</table>").toString();
	}

	/** Per search engine, the keywords that moved up and down since the date compared against. */
	private String createKeywordsMovedUpDown() {
		StringBuilder builder = heading("report.widget.keywordsMovedUpDown").append("<table><tr><th></th><th>").append(localize("report.widget.movedUp"))
				.append("</th><th>").append(localize("report.widget.movedDown")).append("</th></tr>");
		for (SearchEngineType searchEngine : service.getSearchEngines()) {
			List<String> up = new ArrayList<>();
			List<String> down = new ArrayList<>();
			for (IRankBySEView view : service.getRankSeViews(context, searchEngine)) {
				TopDelta delta = view.getRank().delta();
				if (delta.getValue() != TopDelta.NOT_RANKED && delta.getValue() != 0) {
					(delta.getValue() > 0 ? up : down).add(escape(view.getKeyword().getQuery()) + " (" + change(delta) + ")");
				}
			}
			builder.append("<tr><td>").append(escape(searchEngine.getName())).append("</td><td>").append(count(service.getKeywordsMovedUp(searchEngine)))
					.append("<br>").append(String.join("<br>", up)).append("</td><td>").append(count(service.getKeywordsMovedDown(searchEngine)))
					.append("<br>").append(String.join("<br>", down)).append("</td></tr>");
		}
		return builder.append("</table>").toString();
	}

	/** A table of the series' values by day from the chart's start, one column per series; with the change over the period when asked. */
	private static StringBuilder appendSeries(StringBuilder builder, XYChartData<Integer> data, List<String> names, boolean showDifference) {
		builder.append("<table><tr><th>").append(localize("report.widget.date")).append("</th>");
		names.forEach(name -> builder.append("<th>").append(escape(name)).append("</th>"));
		builder.append("</tr>");
		TreeSet<Date> days = new TreeSet<>();
		data.getSeriesDatasets().forEach(series -> days.addAll(series.tailMap(data.getStartDate()).keySet()));
		for (Date day : days) {
			builder.append("<tr><td>").append(DateFormat.getDateInstance().format(day)).append("</td>");
			data.getSeriesDatasets().forEach(series -> builder.append("<td>").append(series.get(day) == null ? "" : series.get(day)).append("</td>"));
			builder.append("</tr>");
		}
		if (showDifference && !days.isEmpty()) {
			builder.append("<tr><td>").append(localize("report.widget.change")).append("</td>");
			data.getSeriesDatasets().forEach(series -> {
				SortedMap<Date, Integer> period = series.tailMap(data.getStartDate());
				builder.append("<td>").append(period.isEmpty() ? "" : period.get(period.lastKey()) - period.get(period.firstKey())).append("</td>");
			});
			builder.append("</tr>");
		}
		return builder.append("</table>");
	}

	/** Ranked positions first, by position; then unranked ones. */
	private static int sortableRank(IKeywordPosition position) {
		return position != null && isRanked(position) ? position.getPosition() : Integer.MAX_VALUE;
	}

	private static StringBuilder heading(String key) {
		return new StringBuilder("<h2>").append(localize(key)).append("</h2>");
	}

	private static String rank(IKeywordPosition position) {
		if (position == null) {
			return "";
		}
		return isRanked(position) ? String.valueOf(position.getPosition()) : "-";
	}

	/** The rank at the compared check: the rank plus the places gained; "-" when it entered the top since. */
	private static String previousRank(RankDifference rank) {
		if (rank.delta().isRanked()) {
			return String.valueOf(rank.position().getPosition() + rank.delta().getValue());
		}
		return rank.delta().getValue() == TopDelta.ENTERED ? "-" : "";
	}

	/** Places gained (positive) or lost since the compared check; a word when the keyword entered or left the top. */
	private static String change(TopDelta delta) {
		if (delta.isRanked()) {
			return delta.getValue() > 0 ? "+" + delta.getValue() : String.valueOf(delta.getValue());
		}
		return delta.getValue() == TopDelta.ENTERED ? localize("report.widget.entered") : delta.getValue() == TopDelta.DROPPED ? localize("report.widget.dropped") : "";
	}

	/** A count and its change; empty when nothing was checked. */
	private static String value(ValueDifference value) {
		if (value.getValue() < 0) {
			return "";
		}
		return value.getValue() + (value.difference() == Integer.MIN_VALUE || value.difference() == 0 ? "" : value.difference() > 0 ? " (+" + value.difference() + ")" : " (" + value.difference() + ")");
	}

	private static String count(int count) {
		return count < 0 ? "" : String.valueOf(count);
	}

	private static boolean isRanked(IKeywordPosition position) {
		return !IKeywordPosition.isNotRankedPosition(position.getPosition()) && !IKeywordPosition.isPositionNotFound(position.getPosition());
	}

	private static String localize(String key) {
		return escape(new RankTrackerStringKey(key).getString());
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
