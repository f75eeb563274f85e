/*
 * Competitors settings panel that hands CatalogListingsWidgetPanelController's class to the
 * CompetitorsWidgetCompositePanelController superclass, matching its type parameter.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.CatalogListingsWidgetPanelController;

public class CompetitorsCatalogListingsWidgetPanelController extends CompetitorsWidgetCompositePanelController<CatalogListingsWidgetPanelController> {
    public CompetitorsCatalogListingsWidgetPanelController() {
        super(CatalogListingsWidgetPanelController.class);
    }
}
