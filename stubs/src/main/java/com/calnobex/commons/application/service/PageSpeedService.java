package com.calnobex.commons.application.service;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.factors.data.googlepagespeed.PageSpeedSettings;

/** Stand-in for the maker's framework: a project's page speed settings (API key), kept in the project; none set means ask for a key. */
public class PageSpeedService {
	private static final ModifiableField<WebProject, PageSpeedSettings> SETTINGS = new ModifiableField<>("pageSpeedSettings", PageSpeedService.class, PageSpeedSettings.class);
	private final WebProject project;

	public PageSpeedService(WebProject project, EventPublisher eventPublisher) {
		this.project = project;
	}

	public PageSpeedSettings getSettings() {
		PageSpeedSettings settings = project.get(SETTINGS);
		return settings != null ? settings : new PageSpeedSettings(null, null, true);
	}

	public void setSettings(PageSpeedSettings settings) {
		project.set(SETTINGS, settings);
	}
}
