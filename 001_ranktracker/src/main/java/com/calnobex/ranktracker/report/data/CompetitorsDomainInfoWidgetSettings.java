/*
 * Adds a show-competitors flag to the domain-info widget settings, so competitor-aware code can
 * treat it like the other settings.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.settings.DomainInfoWidgetSettings;

public class CompetitorsDomainInfoWidgetSettings extends DomainInfoWidgetSettings implements CompetitorSupportWidgetSettings {
	@Override
	public boolean isShowCompetitors() {
		return showCompetitors;
	}

	/**
	 * Initialized to false when the instance is created, so it is false before any setter call.
	 */
	private boolean showCompetitors = false;

	@Override
	public void setShowCompetitors(boolean showCompetitors) {
		this.showCompetitors = showCompetitors;
	}
}
