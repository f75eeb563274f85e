package com.calnobex.ranktracker.modules.report.widget;

import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.report.data.CompetitorSupportWidgetSettings;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Draws, under a factor row of a widget, one row per competitor (when the settings show competitors): the competitor's
 * name on the left, the part the widget appends on the right.
 */
public class CompetitorsPartBuilder {

	/** The competitors a widget's service shows. */
	public interface CompetitorsService {
		List<ICompetitor> getCompetitors();
	}

	private final CompetitorSupportWidgetSettings settings;
	private final CompetitorsService service;

	public CompetitorsPartBuilder(CompetitorSupportWidgetSettings settings, CompetitorsService service) {
		this.settings = settings;
		this.service = service;
	}

	public void build(StringBuilder sb, BiConsumer<StringBuilder, ICompetitor> competitorPart) {
		if (!settings.isShowCompetitors()) {
			return;
		}
		for (ICompetitor competitor : service.getCompetitors()) {
			sb.append("<div class=\"widget-body flex-box\">\n<div class=\"left-column gray\">\n")
					.append(competitor.getShortName() == null ? "" : competitor.getShortName().replace("&", "&amp;").replace("<", "&lt;")).append("</div>\n");
			competitorPart.accept(sb, competitor);
			sb.append("<div class=\"clear\"></div>\n</div>\n");
		}
	}
}
