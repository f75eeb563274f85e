package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;

/**
 * Settings of the keyword ranks widget (every keyword's rank and change on each search engine): its title.
 */
public class KeywordRanksWidgetSettings extends AbstractWidgetSettings {

	public KeywordRanksWidgetSettings() {
		super(WidgetType.KEYWORD_RANKS);
	}
}
