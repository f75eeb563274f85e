/*
 * Supplies the two panel classes the shared report card controller asks for: the Rank Tracker
 * preview panel and the RT edit panel.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonPreviewWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportCardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.ranktracker.report.controllers.RTEditWidgetReportPanelController;

/**
 * The Reports tab of a project.
 */
public class RankTrackerWidgetReportCardController extends CommonWidgetReportCardController {

	@Override
	protected Class<? extends CommonPreviewWidgetReportPanelController> getPreviewControllerClass() {
		return RankTrackerPreviewWidgetReportPanelController.class;
	}

	@Override
	protected Class<? extends PresentationController> getEditControllerClass() {
		return RTEditWidgetReportPanelController.class;
	}
}
