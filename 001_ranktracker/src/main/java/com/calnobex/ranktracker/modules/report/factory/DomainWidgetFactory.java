package com.calnobex.ranktracker.modules.report.factory;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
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
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the widgets of a project's report from the project's keywords, ranks and competitors:
 * the summary, the keyword ranks by search engine and the keyword ranks of the competitors.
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
			case KEYWORD_RANKS_COMPETITORS:
				return createKeywordRanksCompetitors();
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

	/** One row per keyword, its rank for the project and each competitor in the first search engine. */
	private String createKeywordRanksCompetitors() {
		List<SearchEngineType> searchEngines = new ArrayList<>(projectService.getSearchEngines());
		if (searchEngines.isEmpty()) {
			return null;
		}
		SearchEngineType searchEngine = searchEngines.get(0);
		List<? extends ICompetitor> competitors = projectService.getCompetitors();
		StringBuilder builder = heading("report.widget.keywordRanksCompetitors").append("<p>").append(escape(searchEngine.getName()))
				.append("</p><table><tr><th>").append(localize("report.widget.keyword")).append("</th><th>").append(escape(projectService.getShortName())).append("</th>");
		for (ICompetitor competitor : competitors) {
			builder.append("<th>").append(escape(competitor.getShortName())).append("</th>");
		}
		builder.append("</tr>");
		for (ITrackedKeyword keyword : getKeywords()) {
			IKeywordPositions positions = keyword.getKeywordPositionsList(searchEngine);
			builder.append("<tr><td>").append(escape(keyword.getQuery())).append("</td><td>").append(rank(positions == null ? null : positions.getPosition())).append("</td>");
			for (ICompetitor competitor : competitors) {
				IKeywordPositions competitorPositions = keyword.getCompetitorKeywordPositionsList(competitor, searchEngine);
				builder.append("<td>").append(rank(competitorPositions == null ? null : competitorPositions.getPosition())).append("</td>");
			}
			builder.append("</tr>");
		}
		return builder.append("</table>").toString();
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
