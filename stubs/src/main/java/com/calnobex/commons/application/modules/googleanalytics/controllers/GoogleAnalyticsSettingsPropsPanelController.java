package com.calnobex.commons.application.modules.googleanalytics.controllers;

import com.calnobex.commons.application.modules.googlesearchconsole.controllers.GoogleSearchConsoleApiPropsPanelController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the project's Google Analytics settings panel; it says that no account can be connected. */
public class GoogleAnalyticsSettingsPropsPanelController extends PanelController {
	@Override
	protected void initController() {
		getView().add(GoogleSearchConsoleApiPropsPanelController.notConnectedLabel("Google Analytics"), BorderLayout.CENTER);
	}
}
