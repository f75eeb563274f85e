/*
 * Competitors settings panel that hands BacklinkFactorsWidgetPanelController's class to the
 * CompetitorsWidgetCompositePanelController superclass, matching its type parameter.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.BacklinkFactorsWidgetPanelController;

public class CompetitorsBacklinkFactorsWidgetPanelController extends CompetitorsWidgetCompositePanelController<BacklinkFactorsWidgetPanelController> {
    public CompetitorsBacklinkFactorsWidgetPanelController() {
        super(BacklinkFactorsWidgetPanelController.class);
    }
}
