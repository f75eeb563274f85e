/*
 * Settings dialog controller for the competitors backlink factors widget: initController fills the
 * dialog with CompetitorsBacklinkFactorsWidgetPanelController, and viewCreated sizes the shown
 * dialog using the inherited D470_380 constant.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.ranktracker.report.data.CompetitorsBacklinkFactorsWidgetSettings;

public class CompetitorsBacklinkFactorsWidgetDialogController extends WidgetSettingsDialogController<CompetitorsBacklinkFactorsWidgetSettings> {

    public CompetitorsBacklinkFactorsWidgetDialogController() {
       super(new CommonsStringKey(""), "");
    }

    /**
     * Left empty, so a refresh of this dialog loads nothing here.
     */
    @Override
    protected void refreshData() {
    }

    @Override
    protected void initController() {
        setContentPane(CompetitorsBacklinkFactorsWidgetPanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        view.setSize(D470_380);
    }
}
