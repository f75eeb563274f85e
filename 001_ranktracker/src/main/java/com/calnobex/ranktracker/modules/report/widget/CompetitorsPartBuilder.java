package com.calnobex.ranktracker.modules.report.widget;

import com.calnobex.ranktracker.report.data.CompetitorSupportWidgetSettings;

/**
 * Draws, under a factor row of a widget, one row per competitor (when the settings show competitors): the report's
 * {@link com.calnobex.ranktracker.report.util.CompetitorsPartBuilder}, under the name this package's widgets use.
 */
public class CompetitorsPartBuilder extends com.calnobex.ranktracker.report.util.CompetitorsPartBuilder {

	public CompetitorsPartBuilder(CompetitorSupportWidgetSettings settings, CompetitorsService<?> service) {
		super(settings, service);
	}
}
