package com.calnobex.commons.application.service;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.data.field.ModifiableField;

/** Stand-in for the maker's framework: a project's Google Analytics link, kept in the project. */
public class GoogleAnalyticsService {
	private static final ModifiableField<WebProject, GoogleAnalyticsSettings> SETTINGS = new ModifiableField<>("googleAnalyticsSettings", GoogleAnalyticsService.class, GoogleAnalyticsSettings.class);
	private final WebProject project;

	public GoogleAnalyticsService(WebProject project, EventPublisher eventPublisher) {
		this.project = project;
	}

	public GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
		return project.get(SETTINGS);
	}

	public void saveGoogleAnalyticsSettings(GoogleAnalyticsSettings settings) {
		project.set(SETTINGS, settings);
	}
}
