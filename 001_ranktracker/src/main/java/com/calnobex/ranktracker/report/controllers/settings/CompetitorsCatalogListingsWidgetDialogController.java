/*
 * Settings dialog controller for the competitors catalog listings widget: initController fills the
 * dialog with CompetitorsCatalogListingsWidgetPanelController, and viewCreated sizes the shown
 * dialog using the inherited D470_380 constant.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.ranktracker.report.data.CompetitorsCatalogListingsWidgetSettings;

public class CompetitorsCatalogListingsWidgetDialogController extends WidgetSettingsDialogController<CompetitorsCatalogListingsWidgetSettings> {

    public CompetitorsCatalogListingsWidgetDialogController() {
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
        setContentPane(CompetitorsCatalogListingsWidgetPanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        view.setSize(D470_380);
    }
}
