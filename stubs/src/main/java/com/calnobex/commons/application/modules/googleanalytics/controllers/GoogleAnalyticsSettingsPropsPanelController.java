package com.calnobex.commons.application.modules.googleanalytics.controllers;

import com.calnobex.commons.application.modules.googlesearchconsole.controllers.GoogleSearchConsoleApiPropsPanelController;

/** Stand-in for the maker's framework: the project's Google Analytics settings panel; it says that no account can be connected. */
public class GoogleAnalyticsSettingsPropsPanelController extends GoogleSearchConsoleApiPropsPanelController {
	public GoogleAnalyticsSettingsPropsPanelController() {
		super("Google Analytics");
	}
}
