/*
 * Widget settings that carry a single read-write flag controlling whether competitor data is
 * shown.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

public interface CompetitorSupportWidgetSettings extends IWidgetSettings{
    boolean isShowCompetitors();
    void setShowCompetitors( boolean showCompetitors );
}
