/*
 * Gives the social-media-popularity widget settings a show-competitors flag, so it can be handled
 * through CompetitorSupportWidgetSettings.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.settings.SocialMediaPopularityWidgetSettings;

public class CompetitorsSocialMediaPopularityWidgetSettings extends SocialMediaPopularityWidgetSettings implements CompetitorSupportWidgetSettings {
	/**
	 * Defaults to false, so competitors stay off until explicitly enabled.
	 */
	private boolean showCompetitors = false;

	@Override
	public boolean isShowCompetitors() {
		return showCompetitors;
	}

	@Override
	public void setShowCompetitors(boolean showCompetitors) {
		this.showCompetitors = showCompetitors;
	}
}
