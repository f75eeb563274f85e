/*
 * Adds two default widget report templates, rankings and competitors, to a template list. Each
 * gets its localized name and a text naming its widget types by enum name, in the order given. For
 * example, the competitors template's text is RT_SUMMARY and KEYWORD_RANKS_COMPETITORS on two
 * lines.
 */
package com.calnobex.ranktracker.modules.report;

import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The widget reports a new parameters file starts with. A widget report template lists its widget
 * types, one per line.
 */
public class DefaultWidgetReports {

	public DefaultWidgetReports(RankTrackerApplicationParameters parameters) {
	}

	public void createDefaultReportTemplates(ReportTemplatesList reportTemplatesList) {
		add(reportTemplatesList, "report.default.rankings", WidgetType.RT_SUMMARY, WidgetType.KEYWORD_RANKS_SUMMARY, WidgetType.KEYWORD_RANKS_BY_SE,
				WidgetType.KEYWORDS_MOVED_UP, WidgetType.VISIBILITY_PROGRESS_GRAPH);
		add(reportTemplatesList, "report.default.competitors", WidgetType.RT_SUMMARY, WidgetType.KEYWORD_RANKS_COMPETITORS);
	}

	private static void add(ReportTemplatesList reportTemplatesList, String nameKey, WidgetType... widgets) {
		// The template is built with the list itself as its first argument and then added to that
		// same list.
		reportTemplatesList.add(new ReportTemplate(reportTemplatesList, new RankTrackerStringKey(nameKey).getString(),
				Arrays.stream(widgets).map(WidgetType::name).collect(Collectors.joining("\n"))));
	}
}
