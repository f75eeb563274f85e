package com.calnobex.ranktracker.modules.preferences.controller;

import com.calnobex.commons.application.modules.googlesearchconsole.controllers.GoogleSearchConsoleApiPropsPanelController;

/**
 * Search Console page of the preferences; {@link PreferencesPaths#GOOGLE_SEARCH_CONSOLE_PATH} finds it by its framework class.
 */
public class GoogleSearchConsoleSettingsPanelController extends GoogleSearchConsoleApiPropsPanelController {
}
