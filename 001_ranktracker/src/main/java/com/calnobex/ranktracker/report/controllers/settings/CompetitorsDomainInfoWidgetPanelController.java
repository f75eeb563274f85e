/*
 * Competitors settings panel that hands DomainInfoWidgetPanelController's class to the
 * CompetitorsWidgetCompositePanelController superclass, matching its type parameter.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.DomainInfoWidgetPanelController;

public class CompetitorsDomainInfoWidgetPanelController extends CompetitorsWidgetCompositePanelController<DomainInfoWidgetPanelController> {
    public CompetitorsDomainInfoWidgetPanelController() {
        super(DomainInfoWidgetPanelController.class);
    }
}
