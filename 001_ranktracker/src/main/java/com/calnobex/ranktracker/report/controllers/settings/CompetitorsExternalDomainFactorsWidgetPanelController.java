/*
 * Binds the competitors composite panel to the external domain factors sub-panel by giving the
 * shared base that sub-panel's class.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.ExternalDomainFactorsWidgetPanelController;

public class CompetitorsExternalDomainFactorsWidgetPanelController extends CompetitorsWidgetCompositePanelController<ExternalDomainFactorsWidgetPanelController> {

	public CompetitorsExternalDomainFactorsWidgetPanelController() {
		// The base creates this class as its sub-controller during initialization.
		super(ExternalDomainFactorsWidgetPanelController.class);
	}

}
