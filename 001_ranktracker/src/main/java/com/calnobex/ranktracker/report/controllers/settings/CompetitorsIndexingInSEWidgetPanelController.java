/*
 * Wires the competitors composite panel to the index-in-search-engines sub-panel by passing that
 * sub-panel's class to the shared base.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.IndexInSEWidgetPanelController;

public class CompetitorsIndexingInSEWidgetPanelController extends CompetitorsWidgetCompositePanelController<IndexInSEWidgetPanelController> {

	public CompetitorsIndexingInSEWidgetPanelController() {
		super(IndexInSEWidgetPanelController.class);
	}

}
