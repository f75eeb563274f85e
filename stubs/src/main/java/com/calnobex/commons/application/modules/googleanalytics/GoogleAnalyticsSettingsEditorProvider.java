package com.calnobex.commons.application.modules.googleanalytics;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;

/** Stand-in for the maker's framework: gives the Google Analytics settings panel the settings it edits. */
public interface GoogleAnalyticsSettingsEditorProvider {
	GoogleAnalyticsSettings getGoogleAnalyticsSettings();

	void setGoogleAnalyticsSettings(GoogleAnalyticsSettings settings);
}
