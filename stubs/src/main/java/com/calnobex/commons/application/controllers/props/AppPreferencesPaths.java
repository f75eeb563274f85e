package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.application.modules.googleanalytics.controllers.GoogleAnalyticsSettingsPropsPanelController;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the maker's framework: paths into the preferences dialog (tab controller, then the panel in it). */
public interface AppPreferencesPaths {
	List<Class> GOOGLE_ANALYTICS_PATH = Arrays.asList(CommonProjectPreferencesTabController.class, GoogleAnalyticsSettingsPropsPanelController.class);
}
