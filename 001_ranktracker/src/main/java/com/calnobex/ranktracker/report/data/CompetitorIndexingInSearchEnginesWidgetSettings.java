/*
 * Adds a show-competitors flag to the indexing-in-search-engines widget settings, so
 * competitor-aware code can treat it through CompetitorSupportWidgetSettings.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.settings.IndexingInSearchEnginesWidgetSettings;

public class CompetitorIndexingInSearchEnginesWidgetSettings extends IndexingInSearchEnginesWidgetSettings implements CompetitorSupportWidgetSettings{
	/**
	 * Starts false, so competitors stay hidden until setShowCompetitors(true) is called.
	 */
	private boolean showCompetitors = false;

    @Override
    public boolean isShowCompetitors() {
        return showCompetitors;
    }

    @Override
    public void setShowCompetitors( boolean showCompetitors ) {
        this.showCompetitors = showCompetitors;
    }
}
