/*
 * Wires the competitors composite panel to the social media popularity sub-panel by giving the
 * shared base that sub-panel's class.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.SocialMediaPopularityWidgetPanelController;

public class CompetitorsSocialMediaPopularityWidgetPanelController extends CompetitorsWidgetCompositePanelController<SocialMediaPopularityWidgetPanelController> {

	public CompetitorsSocialMediaPopularityWidgetPanelController() {
		super(SocialMediaPopularityWidgetPanelController.class);
	}

}
