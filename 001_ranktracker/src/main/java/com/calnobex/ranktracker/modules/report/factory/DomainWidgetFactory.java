/*
 * Turns report widget requests into HTML strings. The type overload builds the summary and the
 * keyword ranks table itself and passes four other types to the settings overload as fresh default
 * settings. The settings overload dispatches on the settings class: it builds some tables here and
 * hands the rest to a widget class, together with the data source getWidgetService picks. All data
 * comes from one KeywordsProjectWidgetService made in the constructor, plus the project service
 * for domain popularity, and one table view context is shared by every table query. Project text
 * and localized text both go through escape before entering the markup, and each heading is the
 * settings title or a localized key.
 */
package com.calnobex.ranktracker.modules.report.factory;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.FactorListWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.application.modules.widget.widget.FactorListWidget;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.modules.report.service.project.DomainFactorsProjectWidgetService;
import com.calnobex.ranktracker.modules.report.service.project.KeywordsProjectWidgetService;
import com.calnobex.ranktracker.modules.report.service.to.IKeywordInfo;
import com.calnobex.ranktracker.modules.report.service.to.IRankByKeyView;
import com.calnobex.ranktracker.modules.report.service.to.IRankBySEView;
import com.calnobex.ranktracker.modules.report.service.to.KeywordMetricsView;
import com.calnobex.ranktracker.modules.report.service.to.RankDifference;
import com.calnobex.ranktracker.modules.report.service.to.ValueDifference;
import com.calnobex.ranktracker.modules.report.util.WidgetTableFiltersMapper;
import com.calnobex.ranktracker.modules.report.widget.CompetitorsIndexingInSearchEngineWidget;
import com.calnobex.ranktracker.report.data.CompetitorIndexingInSearchEnginesWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorSupportWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsBacklinkFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsCatalogListingsWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsDomainInfoWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsExternalDomainFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByKeywordGroupWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByLandingPageWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksSummaryWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordsMovedUpDownWidgetSettings;
import com.calnobex.ranktracker.report.data.VisibilityProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.data.VisitsProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.CompetitorsBacklinkFactorsWidget;
import com.calnobex.ranktracker.report.data.widget.CompetitorsCatalogListingsWidget;
import com.calnobex.ranktracker.report.data.widget.CompetitorsDomainInfoWidget;
import com.calnobex.ranktracker.report.data.widget.CompetitorsExternalDomainFactorsWidget;
import com.calnobex.ranktracker.report.data.widget.KeywordMetricsByKeywordGroupWidget;
import com.calnobex.ranktracker.report.data.widget.KeywordMetricsByLandingPageWidget;
import com.calnobex.ranktracker.report.data.widget.KeywordRanksBySEWidget;
import com.calnobex.ranktracker.report.data.widget.KeywordRanksCompetitorsWidget;
import com.calnobex.ranktracker.report.data.widget.KeywordRanksSummaryWidget;
import com.calnobex.ranktracker.report.data.widget.RankTrackerWidget;
import com.calnobex.ranktracker.report.data.widget.VisitsWidget;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.google.common.html.HtmlEscapers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeSet;

/**
 * Builds the widgets of a project's report from what the project's widget service (the keywords carrying the
 * report's tags, their ranks, changes and competitor ranks) gives: the summary, the keywords moved up and down, the
 * keyword ranks in all search engines, the visibility graph and the social media table here; the ranks summary, the
 * keyword ranks by search engine and against the competitors, the keyword metrics, the visits graph and the
 * competitor factor widgets by the program's widget classes. A widget's heading is the title of its settings, else
 * its name.
 */
public class DomainWidgetFactory implements IWidgetFactory {

	/**
	 * Built once in the constructor and shared by every widget this factory makes, including the
	 * widget classes that receive it through getWidgetService.
	 */
	private final KeywordsProjectWidgetService service;
	private final RankTrackerProjectService projectService;
	/**
	 * May be null; the summary adds the customer's name only when both this profile and its name
	 * are non-null.
	 */
	private final Profile customerInformation;
	/**
	 * Created with a null argument, never replaced, and passed to every table query this factory
	 * makes to the service.
	 */
	private final WidgetTableViewContext context = new WidgetTableViewContext(null);

	public DomainWidgetFactory(WidgetTableFiltersMapper filtersMapper, RankTrackerProjectService projectService,
							   Profile customerInformation, Profile companyInformation, RankTrackerApplicationController applicationController) {
		// Report templates carry no tags, so the report covers every keyword.
		this.service = new KeywordsProjectWidgetService(Collections::emptyList, projectService, filtersMapper);
		this.projectService = projectService;
		this.customerInformation = customerInformation;
	}

	/**
	 * Each settings object created here is a class the settings overload matches explicitly, so
	 * that overload's fallback back to this method cannot return here for the same type. Types not
	 * listed return null.
	 */
	@Override
	public String createWidget(WidgetType type) {
		switch (type) {
			case RT_SUMMARY:
				return createSummary();
			case KEYWORD_RANKS:
				return createKeywordRanks();
			case KEYWORD_RANKS_SUMMARY:
				return createWidget(new KeywordRanksSummaryWidgetSettings());
			case KEYWORDS_MOVED_UP:
				return createWidget(new KeywordsMovedUpDownWidgetSettings());
			case KEYWORD_RANKS_BY_SE:
				return createWidget(new KeywordRanksBySEWidgetSettings());
			case KEYWORD_RANKS_COMPETITORS:
				return createWidget(new KeywordRanksCompetitorsWidgetSettings());
			default:
				return null;
		}
	}

	/**
	 * Prints the project short name and URL joined by an em dash, the optional customer name, the
	 * keyword and search engine counts, and the visibility with its change as value() formats it,
	 * e.g. "120 (+15)".
	 */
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
		// The header is one keyword column, then a rank and a change column per search engine in
		// the service's order. The row loop walks the same list, so the cells line up under their
		// headers.
		StringBuilder builder = heading("report.widget.keywordRanks").append("<table><tr><th>").append(localize("report.widget.keyword")).append("</th>");
		for (SearchEngineType searchEngine : service.getSearchEngines()) {
			builder.append("<th>").append(escape(searchEngine.getName())).append("</th><th>").append(localize("report.widget.change")).append("</th>");
		}
		builder.append("</tr>");
		for (IKeywordInfo keyword : service.getKeywords()) {
			builder.append("<tr><td>").append(escape(keyword.getQuery())).append("</td>");
			// This keyword's rank views, keyed by search engine.
			Map<SearchEngineType, List<IRankByKeyView>> ranks = service.getRankKeyViews(context, keyword, false);
			for (SearchEngineType searchEngine : service.getSearchEngines()) {
				// Only the first view in each engine's list is shown. rank() prints blank for no
				// position and "-" for an unranked or not-found one, and change() prints the
				// signed delta.
				RankDifference rank = ranks.get(searchEngine).get(0).getRank();
				builder.append("<td>").append(rank(rank.position())).append("</td><td>").append(change(rank.delta())).append("</td>");
			}
			builder.append("</tr>");
		}
		return builder.append("</table>").toString();
	}

	/**
	 * Order matters here. The competitor factor settings go to a draw overload that requires
	 * FactorListWidgetSettings subtypes, so they would also match the generic factor table branch
	 * further down. Moving that branch up would render them as a plain table. Unmatched settings
	 * fall back to the type overload.
	 */
	@Override
	public String createWidget(IWidgetSettings settings) {
		if (settings instanceof KeywordRanksBySEWidgetSettings) {
			return draw("report.widget.keywordRanksBySE", new KeywordRanksBySEWidget(new ReportWidgetLocalizer(), getWidgetService(settings)), (KeywordRanksBySEWidgetSettings) settings);
		}
		if (settings instanceof KeywordRanksCompetitorsWidgetSettings) {
			return draw("report.widget.keywordRanksCompetitors", new KeywordRanksCompetitorsWidget(new ReportWidgetLocalizer(), getWidgetService(settings)), (KeywordRanksCompetitorsWidgetSettings) settings);
		}
		if (settings instanceof KeywordRanksSummaryWidgetSettings) {
			return draw("report.widget.keywordRanksSummary", new KeywordRanksSummaryWidget(new ReportWidgetLocalizer(), getWidgetService(settings)), (KeywordRanksSummaryWidgetSettings) settings);
		}
		if (settings instanceof KeywordMetricsByKeywordGroupWidgetSettings || settings instanceof KeywordMetricsByLandingPageWidgetSettings) {
			// When the project has no search engines, both keyword metrics widgets return null
			// before any widget is built.
			if (service.getSearchEngines().isEmpty()) {
				return null;
			}
			if (settings instanceof KeywordMetricsByKeywordGroupWidgetSettings) {
				return draw("report.widget.keywordMetricsByKeywordGroup", new KeywordMetricsByKeywordGroupWidget(new ReportWidgetLocalizer(),
						getWidgetService(settings)), (KeywordMetricsByKeywordGroupWidgetSettings) settings);
			}
			return draw("report.widget.keywordMetricsByLandingPage", new KeywordMetricsByLandingPageWidget(new ReportWidgetLocalizer(),
					getWidgetService(settings)), (KeywordMetricsByLandingPageWidgetSettings) settings);
		}
		if (settings instanceof KeywordsMovedUpDownWidgetSettings) {
			return createKeywordsMovedUpDown((KeywordsMovedUpDownWidgetSettings) settings);
		}
		if (settings instanceof CompetitorsDomainInfoWidgetSettings) {
			return draw(new CompetitorsDomainInfoWidget(new ReportWidgetLocalizer(), getWidgetService(settings)), (CompetitorsDomainInfoWidgetSettings) settings);
		}
		if (settings instanceof CompetitorsExternalDomainFactorsWidgetSettings) {
			return draw(new CompetitorsExternalDomainFactorsWidget(new ReportWidgetLocalizer(), getWidgetService(settings)), (CompetitorsExternalDomainFactorsWidgetSettings) settings);
		}
		if (settings instanceof CompetitorsBacklinkFactorsWidgetSettings) {
			return draw(new CompetitorsBacklinkFactorsWidget(new ReportWidgetLocalizer(), null, getWidgetService(settings)), (CompetitorsBacklinkFactorsWidgetSettings) settings);
		}
		if (settings instanceof CompetitorsCatalogListingsWidgetSettings) {
			return draw(new CompetitorsCatalogListingsWidget(new ReportWidgetLocalizer(), getWidgetService(settings)), (CompetitorsCatalogListingsWidgetSettings) settings);
		}
		if (settings instanceof CompetitorIndexingInSearchEnginesWidgetSettings) {
			return draw(new CompetitorsIndexingInSearchEngineWidget(new ReportWidgetLocalizer(), getWidgetService(settings)), (CompetitorIndexingInSearchEnginesWidgetSettings) settings);
		}
		if (settings instanceof VisibilityProgressGraphWidgetSettings) {
			// Names start with the project's short name. The factor below may replace it or add to
			// it.
			VisibilityProgressGraphWidgetSettings graph = (VisibilityProgressGraphWidgetSettings) settings;
			List<String> names = new ArrayList<>(List.of(service.getProjectShortName()));
			XYChartData<Integer> data;
			// Names must match the chart's series in count and order, because appendSeries takes
			// the headers from names and the cells from the datasets. By search engine replaces
			// the project with the engine names, project and competitors appends each competitor
			// after the project, and total keeps the project alone.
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
			return appendSeries(heading(graph, "report.widget.visibilityProgressGraph"), data, names, graph.isShowDifference()).toString();
		}
		if (settings instanceof VisitsProgressGraphWidgetSettings) {
			return draw("report.widget.visitsProgressGraph", new VisitsWidget(new ReportWidgetLocalizer(), null, getWidgetService(settings)), (VisitsProgressGraphWidgetSettings) settings);
		}
		if (settings instanceof FactorListWidgetSettings) {
			List<String> names = new ArrayList<>(List.of(service.getProjectShortName()));
			// Filled in step with names, so the header of column i names the site whose factors
			// fill column i.
			List<IPopularityMap> sites = new ArrayList<>(List.of(projectService.getDomainPopularityHistoryMap()));
			// Competitor columns are added only for settings that support competitors and have
			// them switched on.
			if (settings instanceof CompetitorSupportWidgetSettings && ((CompetitorSupportWidgetSettings) settings).isShowCompetitors()) {
				service.getCompetitors().forEach(competitor -> {
					names.add(competitor.getShortName());
					sites.add(competitor.getPopularityMap());
				});
			}
			// The heading key is derived from the widget type and lower-cased with Locale.ROOT, so
			// it does not change with the default locale; e.g. a type FOO_BAR gives
			// report.widget.foo_bar.
			StringBuilder builder = heading((FactorListWidgetSettings) settings, "report.widget." + settings.getWidgetType().name().toLowerCase(Locale.ROOT)).append("<table><tr><th></th>");
			names.forEach(name -> builder.append("<th>").append(escape(name)).append("</th>"));
			builder.append("</tr>");
			for (SearchEngineFactorType<?> factor : ((FactorListWidgetSettings) settings).getFactors()) {
				builder.append("<tr><td>").append(escape(factor.toString())).append("</td>");
				for (IPopularityMap site : sites) {
					// A factor the site lacks, or one with no value, leaves the cell blank.
					ISearchEngineFactor<Object> value = site.getFactor(factor);
					builder.append("<td>").append(value == null || value.getFactorValue() == null ? "" : escape(String.valueOf(value.getFactorValue()))).append("</td>");
				}
				builder.append("</tr>");
			}
			return builder.append("</table>").toString();
		}
		return createWidget(settings.getWidgetType());
	}

	/** Per search engine, the keywords that moved up and down since the date compared against; and how many of each competitor's when asked. */
	private String createKeywordsMovedUpDown(KeywordsMovedUpDownWidgetSettings settings) {
		StringBuilder builder = heading(settings, "report.widget.keywordsMovedUpDown").append("<table><tr><th></th><th>").append(localize("report.widget.movedUp"))
				.append("</th><th>").append(localize("report.widget.movedDown")).append("</th></tr>");
		for (SearchEngineType searchEngine : service.getSearchEngines()) {
			List<String> up = new ArrayList<>();
			List<String> down = new ArrayList<>();
			// The keyword lists come from each keyword's rank delta in this engine. NOT_RANKED and
			// zero are left out, and the sign of the rest picks the column; e.g. a ranked delta of
			// 4 goes under moved up as "query (+4)".
			for (IRankBySEView view : service.getRankSeViews(context, searchEngine)) {
				TopDelta delta = view.getRank().delta();
				if (delta.getValue() != TopDelta.NOT_RANKED && delta.getValue() != 0) {
					(delta.getValue() > 0 ? up : down).add(escape(view.getKeyword().getQuery()) + " (" + change(delta) + ")");
				}
			}
			// The count comes from the service, not from the list's size, and count() blanks a
			// negative count. The keyword lines follow the count, one per line.
			builder.append("<tr><td>").append(escape(searchEngine.getName())).append("</td><td>").append(count(service.getKeywordsMovedUp(searchEngine)))
					.append("<br>").append(String.join("<br>", up)).append("</td><td>").append(count(service.getKeywordsMovedDown(searchEngine)))
					.append("<br>").append(String.join("<br>", down)).append("</td></tr>");
			// Competitor rows give counts only, and only when the settings ask for competitors;
			// otherwise the empty list skips the loop.
			for (ICompetitor competitor : settings.isShowCompetitors() ? service.getCompetitors() : List.<ICompetitor>of()) {
				builder.append("<tr><td>").append(escape(competitor.getShortName())).append("</td><td>").append(count(service.getKeywordsMovedUp(searchEngine, competitor)))
						.append("</td><td>").append(count(service.getKeywordsMovedDown(searchEngine, competitor))).append("</td></tr>");
			}
		}
		return builder.append("</table>").toString();
	}

	/** A table of the series' values by day from the chart's start, one column per series; with the change over the period when asked. */
	private static StringBuilder appendSeries(StringBuilder builder, XYChartData<Integer> data, List<String> names, boolean showDifference) {
		builder.append("<table><tr><th>").append(localize("report.widget.date")).append("</th>");
		names.forEach(name -> builder.append("<th>").append(escape(name)).append("</th>"));
		builder.append("</tr>");
		// The TreeSet sorts the days ascending and merges days shared by several series into one
		// row.
		TreeSet<Date> days = new TreeSet<>();
		// tailMap includes the start date itself. E.g. with start day 2, series A on days 1, 2, 3
		// and series B on days 2, 4 give rows 2, 3, 4, and A's cell on day 4 is blank.
		data.getSeriesDatasets().forEach(series -> days.addAll(series.tailMap(data.getStartDate()).keySet()));
		for (Date day : days) {
			// Formatted with the default locale's date style.
			builder.append("<tr><td>").append(DateFormat.getDateInstance().format(day)).append("</td>");
			data.getSeriesDatasets().forEach(series -> builder.append("<td>").append(series.get(day) == null ? "" : series.get(day)).append("</td>"));
			builder.append("</tr>");
		}
		// The change row is each series' last value in the period minus its first, e.g. 40 then 55
		// gives 15. It is omitted when no series has a day in the period, and a series with no
		// days there gets a blank cell.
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

	/**
	 * The project's keywords (all, by group or by landing page), its visits, or the domain factors of its and its
	 * competitors' sites, for the widgets of the program's widget classes.
	 */
	@SuppressWarnings("unchecked")
	protected <S> S getWidgetService(IWidgetSettings settings) {
		if (settings instanceof VisitsProgressGraphWidgetSettings) {
			return (S) service;
		}
		if (settings instanceof FactorListWidgetSettings) {
			// A new domain factors service per call, over the project's popularity history and its
			// current competitors.
			return (S) new DomainFactorsProjectWidgetService(projectService.getDomainPopularityHistoryMap(), service.getCompetitors());
		}
		if (settings instanceof KeywordMetricsByKeywordGroupWidgetSettings) {
			// The group widget gets group views and no landing pages; the landing page widget
			// below gets the reverse.
			return (S) new KeywordMetricsView(service, service.getKeywordGroupViews(context), List.of());
		}
		if (settings instanceof KeywordMetricsByLandingPageWidgetSettings) {
			return (S) new KeywordMetricsView(service, List.of(), service.getLandingPagesViews(context));
		}
		return (S) new KeywordMetricsView(service, service.getKeywords(context));
	}

	/** The widget under its heading. */
	private static <S extends AbstractWidgetSettings> String draw(String key, RankTrackerWidget<S> widget, S settings) {
		// The widget renders with the shared KeywordMetricsView.RESOURCES, and its HTML follows
		// the heading directly.
		return heading(settings, key).append(widget.createWidget(settings, KeywordMetricsView.RESOURCES)).toString();
	}

	/** The competitor factor widget under its heading. */
	private static <S extends FactorListWidgetSettings> String draw(FactorListWidget<S> widget, S settings) {
		// The heading key is derived from the widget type the same way as in the generic factor
		// table branch.
		return heading(settings, "report.widget." + settings.getWidgetType().name().toLowerCase(Locale.ROOT)).append(widget.createWidget(settings, KeywordMetricsView.RESOURCES)).toString();
	}

	/**
	 * Localized text is escaped like project text before it goes into the h2.
	 */
	private static StringBuilder heading(String key) {
		return new StringBuilder("<h2>").append(localize(key)).append("</h2>");
	}

	/** The title given in the widget's settings, else the widget's name. */
	private static StringBuilder heading(AbstractWidgetSettings settings, String key) {
		// A null or empty title falls back to the localized key; a given title is escaped.
		return settings.getTitle() == null || settings.getTitle().isEmpty() ? heading(key) : new StringBuilder("<h2>").append(escape(settings.getTitle())).append("</h2>");
	}

	/**
	 * Returns blank for no position, "-" when isRanked rejects it, otherwise the position number.
	 */
	private static String rank(IKeywordPosition position) {
		if (position == null) {
			return "";
		}
		return isRanked(position) ? String.valueOf(position.getPosition()) : "-";
	}

	/** Places gained (positive) or lost since the compared check; a word when the keyword entered or left the top. */
	private static String change(TopDelta delta) {
		// Ranked deltas print with their sign: 3 gives "+3", -2 gives "-2", 0 gives "0". Unranked
		// deltas print the entered or dropped word, and anything else prints blank.
		if (delta.isRanked()) {
			return delta.getValue() > 0 ? "+" + delta.getValue() : String.valueOf(delta.getValue());
		}
		return delta.getValue() == TopDelta.ENTERED ? localize("report.widget.entered") : delta.getValue() == TopDelta.DROPPED ? localize("report.widget.dropped") : "";
	}

	/** A count and its change; empty when nothing was checked. */
	private static String value(ValueDifference value) {
		// A negative value blanks the whole cell. Otherwise the signed difference follows in
		// brackets: value 120 with difference 15 gives "120 (+15)", with -8 gives "120 (-8)", and
		// with 0 or Integer.MIN_VALUE gives just "120".
		if (value.getValue() < 0) {
			return "";
		}
		return value.getValue() + (value.difference() == Integer.MIN_VALUE || value.difference() == 0 ? "" : value.difference() > 0 ? " (+" + value.difference() + ")" : " (" + value.difference() + ")");
	}

	private static String count(int count) {
		// Negative counts, such as the -1 the moved up/down service returns when nothing was
		// checked, print blank.
		return count < 0 ? "" : String.valueOf(count);
	}

	private static boolean isRanked(IKeywordPosition position) {
		// Ranked means the position is neither the not-ranked nor the not-found marker.
		return !IKeywordPosition.isNotRankedPosition(position.getPosition()) && !IKeywordPosition.isPositionNotFound(position.getPosition());
	}

	private static String localize(String key) {
		return escape(new RankTrackerStringKey(key).getString());
	}

	private static String escape(String text) {
		// Null prints as nothing. Other text goes through Guava's HTML escaper, which turns
		// characters such as < and & into entities.
		return text == null ? "" : HtmlEscapers.htmlEscaper().escape(text);
	}
}
