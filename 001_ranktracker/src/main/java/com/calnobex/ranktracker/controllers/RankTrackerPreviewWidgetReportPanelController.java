package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonPreviewWidgetReportPanelController;

/**
 * The report shown in the Reports tab of a project.
 */
public class RankTrackerPreviewWidgetReportPanelController extends CommonPreviewWidgetReportPanelController {
}
