/*
 * Extends the backlink-factors widget settings with the show-competitors flag required by
 * CompetitorSupportWidgetSettings.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.settings.BacklinkFactorsWidgetSettings;

public class CompetitorsBacklinkFactorsWidgetSettings extends BacklinkFactorsWidgetSettings implements CompetitorSupportWidgetSettings {
    @Override
    public boolean isShowCompetitors() {
        return showCompetitors;
    }

    /**
     * Declared after its getter but initialized to false before any method can read it.
     */
    private boolean showCompetitors = false;

    @Override
    public void setShowCompetitors( boolean showCompetitors ) {
       this.showCompetitors = showCompetitors;
    }
}
