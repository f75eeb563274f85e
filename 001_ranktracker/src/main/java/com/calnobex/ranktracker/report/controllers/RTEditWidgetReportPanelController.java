/*
 * Edit-widget panel controller that looks up each widget's settings dialog class in
 * RTWidgetSettingsDialogMapper, keyed by the widget type.
 */
package com.calnobex.ranktracker.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.EditWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.ranktracker.report.controllers.settings.RTWidgetSettingsDialogMapper;

public class RTEditWidgetReportPanelController extends EditWidgetReportPanelController {

    /**
     * Public, static and mutable, so one value, starting false, is shared by every instance and
     * can be changed from any code.
     */
    public static boolean useStoredSettings = false;
    @Override
    protected <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType widgetType) {
        return RTWidgetSettingsDialogMapper.getEditWidgetDialog(widgetType);
    }
}
