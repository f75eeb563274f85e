package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

/**
 * The settings dialog of each kind of widget; null for a widget with no settings.
 */
public class RTWidgetSettingsDialogMapper {

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType widgetType) {
		switch (widgetType) {
			case KEYWORD_RANKS_BY_SE:
				return (Class) KeywordRanksBySearchEngineWidgetDialogController.class;
			case KEYWORD_RANKS_COMPETITORS:
				return (Class) KeywordRanksCompetitorsWidgetDialogController.class;
			default:
				return null;
		}
	}
}
