package com.calnobex.ranktracker.modules.report.widget;

import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.report.data.CompetitorSupportWidgetSettings;

import java.util.function.BiConsumer;

/**
 * Draws, under a factor row of a widget, one row per competitor (when the settings show competitors), as the report's
 * {@link com.calnobex.ranktracker.report.util.CompetitorsPartBuilder} does, for the competitors of the project.
 */
public class CompetitorsPartBuilder {

	/** The competitors a widget's service shows. */
	public interface CompetitorsService extends com.calnobex.ranktracker.report.util.CompetitorsPartBuilder.CompetitorsService<ICompetitor> {
	}

	private final com.calnobex.ranktracker.report.util.CompetitorsPartBuilder builder;

	public CompetitorsPartBuilder(CompetitorSupportWidgetSettings settings, CompetitorsService service) {
		builder = new com.calnobex.ranktracker.report.util.CompetitorsPartBuilder(settings, service);
	}

	public void build(StringBuilder sb, BiConsumer<StringBuilder, ICompetitor> competitorPart) {
		builder.build(sb, (html, competitor) -> competitorPart.accept(html, (ICompetitor) competitor));
	}
}
