package com.calnobex.ranktracker.modules.report.factory;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositions;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.report.util.WidgetTableFiltersMapper;
import com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the widgets of a project's report from the project's keywords, ranks and competitors:
 * the summary, the ranks summary, the keywords moved up and down, the keyword ranks (all search engines, or one
 * table per search engine with the columns its settings choose) and the keyword ranks of the competitors.
 */
public class DomainWidgetFactory implements IWidgetFactory {

	private final WidgetTableFiltersMapper filtersMapper;
	private final RankTrackerProjectService projectService;
	private final Profile customerInformation;

	public DomainWidgetFactory(WidgetTableFiltersMapper filtersMapper, RankTrackerProjectService projectService,
							   Profile customerInformation, Profile companyInformation, RankTrackerApplicationController applicationController) {
		this.filtersMapper = filtersMapper;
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
		builder.append("<p>").append(escape(projectService.getShortName())).append(" &mdash; ").append(escape(String.valueOf(projectService.getProjectUrl())));
		if (customerInformation != null && customerInformation.getName() != null) {
			builder.append("<br>").append(escape(customerInformation.getName()));
		}
		return builder.append("<br>").append(localize("report.widget.summary.keywords")).append(": ").append(getKeywords().size())
				.append("<br>").append(localize("report.widget.summary.searchEngines")).append(": ").append(projectService.getSearchEngines().size())
				.append("</p>").toString();
	}

	/** One row per keyword, per search engine its rank and the change since the date compared against. */
	private String createKeywordRanks() {
		ICompareAgainst compareAgainst = projectService.getReportCompareAgainst();
		StringBuilder builder = heading("report.widget.keywordRanks").append("<table><tr><th>").append(localize("report.widget.keyword")).append("</th>");
		for (SearchEngineType searchEngine : projectService.getSearchEngines()) {
			builder.append("<th>").append(escape(searchEngine.getName())).append("</th><th>").append(localize("report.widget.change")).append("</th>");
		}
		builder.append("</tr>");
		for (ITrackedKeyword keyword : getKeywords()) {
			builder.append("<tr><td>").append(escape(keyword.getQuery())).append("</td>");
			for (SearchEngineType searchEngine : projectService.getSearchEngines()) {
				IKeywordPositions positions = keyword.getKeywordPositionsList(searchEngine);
				IKeywordPosition position = positions == null ? null : positions.getPosition();
				IKeywordPosition previous = positions == null ? null : positions.getPosition(compareAgainst);
				builder.append("<td>").append(rank(position)).append("</td><td>").append(change(position, previous)).append("</td>");
			}
			builder.append("</tr>");
		}
		return builder.append("</table>").toString();
	}

	@Override
	public String createWidget(IWidgetSettings settings) {
		if (settings instanceof KeywordRanksBySEWidgetSettings) {
			StringBuilder builder = heading("report.widget.keywordRanksBySE");
			for (SearchEngineType searchEngine : projectService.getSearchEngines()) {
				builder.append("<h3>").append(escape(searchEngine.getName())).append("</h3>");
				appendTable(builder, (KeywordRanksBySEWidgetSettings) settings, searchEngine, new ArrayList<>());
			}
			return builder.toString();
		}
		if (settings instanceof KeywordRanksCompetitorsWidgetSettings) {
			List<SearchEngineType> searchEngines = new ArrayList<>(projectService.getSearchEngines());
			if (searchEngines.isEmpty()) {
				return null;
			}
			StringBuilder builder = heading("report.widget.keywordRanksCompetitors").append("<p>").append(escape(searchEngines.get(0).getName())).append("</p>");
			return appendTable(builder, (KeywordRanksCompetitorsWidgetSettings) settings, searchEngines.get(0), new ArrayList<>(projectService.getCompetitors())).toString();
		}
		return createWidget(settings.getWidgetType());
	}

	/**
	 * A table of the keywords with the visible columns of the settings, sorted by their sorting column. The column of
	 * the project's and the competitors' ranks stands for one column each.
	 */
	private StringBuilder appendTable(StringBuilder builder, TableWidgetSettings<?> settings, SearchEngineType searchEngine, List<ICompetitor> competitors) {
		ICompareAgainst compareAgainst = projectService.getReportCompareAgainst();
		builder.append("<table><tr>");
		for (WidgetColumn column : settings.getVisibleColumns()) {
			if (column == KeywordRanksCompetitorsWidgetSettings.Column.RANKS_PROJECT_COMPETITORS) {
				builder.append("<th>").append(escape(projectService.getShortName())).append("</th>");
				competitors.forEach(competitor -> builder.append("<th>").append(escape(competitor.getShortName())).append("</th>"));
			} else {
				builder.append("<th>").append(localize(column.getNameKey())).append("</th>");
			}
		}
		builder.append("</tr>");
		List<ITrackedKeyword> keywords = new ArrayList<>(getKeywords());
		Comparator<ITrackedKeyword> order = settings.getSortingColumn().name().contains("RANK")
				? Comparator.comparingInt(keyword -> sortableRank(keyword.getKeywordPositionsList(searchEngine)))
				: Comparator.comparing(keyword -> cell(settings.getSortingColumn(), keyword, searchEngine, compareAgainst));
		keywords.sort(settings.isSortingAsc() ? order : order.reversed());
		for (ITrackedKeyword keyword : keywords) {
			builder.append("<tr>");
			for (WidgetColumn column : settings.getVisibleColumns()) {
				if (column == KeywordRanksCompetitorsWidgetSettings.Column.RANKS_PROJECT_COMPETITORS) {
					builder.append("<td>").append(rank(position(keyword.getKeywordPositionsList(searchEngine)))).append("</td>");
					competitors.forEach(competitor -> builder.append("<td>").append(rank(position(keyword.getCompetitorKeywordPositionsList(competitor, searchEngine)))).append("</td>"));
				} else {
					builder.append("<td>").append(escape(cell(column, keyword, searchEngine, compareAgainst))).append("</td>");
				}
			}
			builder.append("</tr>");
		}
		return builder.append("</table>");
	}

	/** The text of a column for a keyword; empty for a metric the project doesn't hold. */
	private static String cell(WidgetColumn column, ITrackedKeyword keyword, SearchEngineType searchEngine, ICompareAgainst compareAgainst) {
		IKeywordPositions positions = keyword.getKeywordPositionsList(searchEngine);
		IKeywordPosition position = position(positions);
		IKeywordPosition previous = positions == null ? null : positions.getPosition(compareAgainst);
		switch (column.name()) {
			case "KEYWORD":
				return keyword.getQuery();
			case "RANK":
				return rank(position);
			case "PREVIOUS_RANK":
				return rank(previous);
			case "RANK_DIFFERENCE":
				return change(position, previous);
			case "URL_FOUND":
				return position == null || position.getUrl() == null ? "" : position.getUrl().toString();
			case "CHECK_DATE":
				return position == null || position.getCheckDate() == null ? "" : DateFormat.getDateInstance().format(position.getCheckDate());
			case "KEYWORD_GROUP":
				return keyword.getGroup() == null ? "" : keyword.getGroup().getName();
			case "LANDING_PAGE":
				return keyword.getLandingPage() == null || keyword.getLandingPage().getUrl() == null ? "" : keyword.getLandingPage().getUrl().toString();
			default:
				return "";
		}
	}

	/** Per search engine, how many keywords rank first, in the top 3, 10, 30, 100, and how many rank nowhere. */
	private String createKeywordRanksSummary() {
		int[] tops = {1, 3, 10, 30, 100};
		StringBuilder builder = heading("report.widget.keywordRanksSummary").append("<table><tr><th></th>");
		for (int top : tops) {
			builder.append("<th>").append(localize("report.widget.top")).append(' ').append(top).append("</th>");
		}
		builder.append("<th>").append(localize("report.widget.notRanked")).append("</th></tr>");
		for (SearchEngineType searchEngine : projectService.getSearchEngines()) {
			builder.append("<tr><td>").append(escape(searchEngine.getName())).append("</td>");
			int[] counts = new int[tops.length + 1];
			for (ITrackedKeyword keyword : getKeywords()) {
				IKeywordPosition position = position(keyword.getKeywordPositionsList(searchEngine));
				if (position == null) {
					continue;
				}
				if (!isRanked(position)) {
					counts[tops.length]++;
				}
				for (int i = 0; i < tops.length; i++) {
					if (isRanked(position) && position.getPosition() <= tops[i]) {
						counts[i]++;
					}
				}
			}
			for (int count : counts) {
				builder.append("<td>").append(count).append("</td>");
			}
			builder.append("</tr>");
		}
		return builder.append("</table>").toString();
	}

	/** Per search engine, the keywords that moved up and down since the date compared against. */
	private String createKeywordsMovedUpDown() {
		ICompareAgainst compareAgainst = projectService.getReportCompareAgainst();
		StringBuilder builder = heading("report.widget.keywordsMovedUpDown").append("<table><tr><th></th><th>").append(localize("report.widget.movedUp"))
				.append("</th><th>").append(localize("report.widget.movedDown")).append("</th></tr>");
		for (SearchEngineType searchEngine : projectService.getSearchEngines()) {
			List<String> up = new ArrayList<>();
			List<String> down = new ArrayList<>();
			for (ITrackedKeyword keyword : getKeywords()) {
				IKeywordPositions positions = keyword.getKeywordPositionsList(searchEngine);
				if (positions != null && positions.getMovedUpOrDown(compareAgainst, true)) {
					up.add(escape(keyword.getQuery()) + " (" + change(positions.getPosition(), positions.getPosition(compareAgainst)) + ")");
				} else if (positions != null && positions.getMovedUpOrDown(compareAgainst, false)) {
					down.add(escape(keyword.getQuery()) + " (" + change(positions.getPosition(), positions.getPosition(compareAgainst)) + ")");
				}
			}
			builder.append("<tr><td>").append(escape(searchEngine.getName())).append("</td><td>").append(String.join("<br>", up))
					.append("</td><td>").append(String.join("<br>", down)).append("</td></tr>");
		}
		return builder.append("</table>").toString();
	}

	private static IKeywordPosition position(IKeywordPositions positions) {
		return positions == null ? null : positions.getPosition();
	}

	/** Ranked positions first, by position; then unranked ones. */
	private static int sortableRank(IKeywordPositions positions) {
		IKeywordPosition position = position(positions);
		return position != null && isRanked(position) ? position.getPosition() : Integer.MAX_VALUE;
	}

	private List<ITrackedKeyword> getKeywords() {
		return projectService.getTrackedKeywordsService().getKeywords();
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

	/** Places gained (positive) or lost since the earlier position; empty when either is missing or unranked. */
	private static String change(IKeywordPosition position, IKeywordPosition previous) {
		if (position == null || previous == null || !isRanked(position) || !isRanked(previous)) {
			return "";
		}
		int change = previous.getPosition() - position.getPosition();
		return change > 0 ? "+" + change : String.valueOf(change);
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
