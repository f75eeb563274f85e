package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonPreviewWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportCardController;

/**
 * The Reports tab of a project.
 */
public class RankTrackerWidgetReportCardController extends CommonWidgetReportCardController {

	@Override
	protected Class<? extends CommonPreviewWidgetReportPanelController> getPreviewControllerClass() {
		return RankTrackerPreviewWidgetReportPanelController.class;
	}
}
