package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;

/**
 * Settings of the visits by ranking page widget: its title.
 */
public class RankingPageVisitsWidgetSettings extends AbstractWidgetSettings {

	public RankingPageVisitsWidgetSettings() {
		super(WidgetType.VISITS_BY_RANKING_PAGE);
	}
}
