package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;

/**
 * Settings of the visibility by search engine widget: its title and whether competitors are shown too.
 */
public class VisibilityBySearchEngineWidgetSettings extends AbstractWidgetSettings {
	private boolean showCompetitors;

	public VisibilityBySearchEngineWidgetSettings() {
		super(WidgetType.VISIBILITY_BY_SEARCH_ENGINE);
	}

	public boolean isShowCompetitors() {
		return showCompetitors;
	}

	public void setShowCompetitors(boolean showCompetitors) {
		this.showCompetitors = showCompetitors;
	}
}
