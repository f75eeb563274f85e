package com.calnobex.ranktracker.report.util;

import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.CompetitorSupportWidgetSettings;
import com.google.common.html.HtmlEscapers;

import java.util.List;

/**
 * Draws, under a factor row of a widget, one row per competitor (when the settings show competitors): the
 * competitor's name on the left (when asked), the part the widget draws on the right.
 */
public class CompetitorsPartBuilder {

	/** The competitors a widget's service shows. */
	public interface CompetitorsService<C extends ICompetitor> {
		List<C> getCompetitors();
	}

	/** What a widget draws for one competitor. */
	public interface CompetitorPart {
		void append(StringBuilder html, ICompetitor competitor);
	}

	private final CompetitorSupportWidgetSettings settings;
	private final CompetitorsService<?> service;
	private final boolean showName;

	public CompetitorsPartBuilder(CompetitorSupportWidgetSettings settings, CompetitorsService<?> service, boolean showName) {
		this.settings = settings;
		this.service = service;
		this.showName = showName;
	}

	public CompetitorsPartBuilder(CompetitorSupportWidgetSettings settings, CompetitorsService<?> service) {
		this(settings, service, true);
	}

	public void build(StringBuilder html, CompetitorPart part) {
		if (!settings.isShowCompetitors()) {
			return;
		}
		for (ICompetitor competitor : service.getCompetitors()) {
			html.append("<div class=\"widget-body flex-box\">\n<div class=\"left-column gray\">\n");
			if (showName && competitor.getShortName() != null) {
				html.append(HtmlEscapers.htmlEscaper().escape(competitor.getShortName()));
			}
			html.append("</div>\n");
			part.append(html, competitor);
			html.append("<div class=\"clear\"></div>\n</div>\n");
		}
	}
}
