package com.calnobex.ranktracker.modules.report.widget;

import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.report.data.CompetitorSupportWidgetSettings;

import java.util.function.BiConsumer;

/**
 * Draws, under a factor row of a widget, one row per competitor (when the settings show competitors), as the report's
 * {@link com.calnobex.ranktracker.report.util.CompetitorsPartBuilder} does, for the competitors of the widget's service.
 */
public class CompetitorsPartBuilder {

	/** The competitors of the project a widget's service shows. */
	public interface CompetitorsService extends com.calnobex.ranktracker.report.util.CompetitorsPartBuilder.CompetitorsService<ICompetitor> {
	}

	private final com.calnobex.ranktracker.report.util.CompetitorsPartBuilder builder;

	public CompetitorsPartBuilder(CompetitorSupportWidgetSettings settings, com.calnobex.ranktracker.report.util.CompetitorsPartBuilder.CompetitorsService<?> service) {
		builder = new com.calnobex.ranktracker.report.util.CompetitorsPartBuilder(settings, service);
	}

	public void build(StringBuilder sb, BiConsumer<StringBuilder, com.calnobex.ranktracker.data.ICompetitor> competitorPart) {
		builder.build(sb, competitorPart::accept);
	}
}
