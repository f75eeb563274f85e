package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;

/**
 * Settings of the keywords moved up/down widget: its title and whether competitors are shown too.
 */
public class KeywordsMovedUpDownWidgetSettings extends AbstractWidgetSettings {
	private boolean showCompetitors;

	public KeywordsMovedUpDownWidgetSettings() {
		super(WidgetType.KEYWORDS_MOVED_UP);
	}

	public boolean isShowCompetitors() {
		return showCompetitors;
	}

	public void setShowCompetitors(boolean showCompetitors) {
		this.showCompetitors = showCompetitors;
	}
}
