/*
 * Builds the ranks summary as one HTML table: localized headers, then for each search engine in
 * use a row for the project site and one for each visible competitor. Each row walks every keyword
 * once, fetching that site's positions list through the function passed in, and tallies tops,
 * not-in-top, not-checked and movement against the project's compare-against setting. In export
 * mode the engine cell gains an icon file image, and the not-checked link is left out.
 */
package com.calnobex.ranktracker.summary.util;

import com.calnobex.commons.application.util.BrowserPreviewHTMLGenerator;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.summary.data.KeywordsRanksSummarySettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.google.common.html.HtmlEscapers;

import java.io.File;
import java.util.function.Function;

/**
 * The ranks summary page: per search engine in use, for the site (and each shown competitor), how many keywords rank
 * in the top 1, 3, 10, 30 and 100, how many are not in the top, how many were not checked yet (a link that checks
 * them), and how many moved up or down since the date compared against.
 */
public class KeywordsRanksSummaryHTMLGenerator extends BrowserPreviewHTMLGenerator {
	/**
	 * Anchor href put on a nonzero not-checked count when the page is not for export.
	 */
	public static final String CHECK_REMAINING_LINK = "#checkRemaining";
	/**
	 * Thresholds are cumulative: a keyword at place 2 counts in top 3, 10, 30 and 100, but not in
	 * top 1.
	 */
	private static final int[] TOPS = {1, 3, 10, 30, 100};
	/**
	 * Header keys are read as "summary.column." + name; after engine and site, their order must
	 * match the nine count cells appendRow writes.
	 */
	private static final String[] COLUMNS = {"searchEngine", "site", "top1", "top3", "top10", "top30", "top100", "notInTop", "notChecked", "up", "down"};

	private final KeywordsRanksSummarySettings settings;
	private final boolean forExport;

	public KeywordsRanksSummaryHTMLGenerator(KeywordsRanksSummarySettings settings, boolean forExport) {
		this.settings = settings;
		this.forExport = forExport;
	}

	@Override
	public String generateHTML() {
		RankTrackerProject project = settings.getProject();
		StringBuilder html = new StringBuilder("<html><body><h2>").append(escape(project.getDomain().getUnicodeHost())).append("</h2><table border=\"1\"><tr>");
		for (String column : COLUMNS)
			html.append("<th>").append(escape(new RankTrackerStringKey("summary.column." + column).getString())).append("</th>");
		html.append("</tr>");
		for (SearchEngineType engine : project.getUseSearchEngineList()) {
			appendRow(html, engine, project.getDomain().getUnicodeHost(), keyword -> keyword.getKeywordPositionsList(engine));
			for (Competitor competitor : project.getCompetitorsList())
				if (competitor.isVisible())
					appendRow(html, engine, competitor.getURL().getUnicodeHost(), keyword -> keyword.getCompetitorKeywordPositionsList(competitor, engine));
		}
		return html.append("</table></body></html>").toString();
	}

	private void appendRow(StringBuilder html, SearchEngineType engine, String site, Function<Keyword, KeywordPositionsList> positions) {
		CompareAgainst compareAgainst = settings.getProject().getKeywords().getCompareAgainst();
		// Index layout: 0 to 4 follow TOPS, 5 is not in top, 6 not checked, 7 moved up and 8 moved
		// down.
		int[] counts = new int[TOPS.length + 4];
		for (Keyword keyword : settings.getProject().getKeywords().getKeywordsList()) {
			KeywordPositionsList list = positions.apply(keyword);
			KeywordPosition now = list == null ? null : list.getPosition();
			// A missing list or current position counts as not checked and skips the movement
			// check.
			if (now == null) {
				counts[TOPS.length + 1]++;
				continue;
			}
			boolean found = !KeywordPosition.isPositionNotFound(now.getPosition());
			if (!found)
				counts[TOPS.length]++;
			for (int i = 0; i < TOPS.length; i++)
				if (found && now.getPosition() <= TOPS[i])
					counts[i]++;
			KeywordPosition before = list.getPosition(compareAgainst);
			// A smaller place number is better, so going from 8 to 3 counts as up. An unchanged
			// place, or no earlier position, counts as neither.
			if (before != null && before.getPosition() != now.getPosition())
				counts[TOPS.length + (now.getPosition() < before.getPosition() ? 2 : 3)]++;
		}
		html.append("<tr><td>");
		// Export pages embed the engine icon as a file URI inside the settings directory.
		if (forExport)
			html.append("<img src=\"").append(new File(settings.getDirectory(), engine.getIconFileName()).toURI()).append("\"> ");
		html.append(escape(engine.getName())).append("</td><td>").append(escape(site)).append("</td>");
		for (int i = 0; i < counts.length; i++) {
			// Only the not-checked cell (index 6) becomes a link, and only when its count is above
			// zero and the page is not for export.
			boolean link = i == TOPS.length + 1 && counts[i] > 0 && !forExport;
			html.append("<td>").append(link ? "<a href=\"" + CHECK_REMAINING_LINK + "\">" : "").append(counts[i]).append(link ? "</a>" : "").append("</td>");
		}
		html.append("</tr>");
	}

	private static String escape(String text) {
		return HtmlEscapers.htmlEscaper().escape(text);
	}
}
