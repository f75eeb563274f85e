/*
 * Gives the catalog-listings widget settings a show-competitors flag through
 * CompetitorSupportWidgetSettings.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.settings.CatalogListingsWidgetSettings;

public class CompetitorsCatalogListingsWidgetSettings extends CatalogListingsWidgetSettings implements CompetitorSupportWidgetSettings{
	/**
	 * Defaults to false, so competitor columns stay hidden until explicitly enabled.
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
