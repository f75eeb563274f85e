package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.ApplicationEvent;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.ranktracker.data.RankTrackerProject;

/** Base of the research settings services: one settings value kept under a name in the project's research settings. */
abstract class ProjectSettingsService<T> {
	protected final RankTrackerProject project;
	private final EventPublisher eventPublisher;
	private final String name;

	ProjectSettingsService(RankTrackerProject project, EventPublisher eventPublisher, String name) {
		this.project = project;
		this.eventPublisher = eventPublisher;
		this.name = name;
	}

	protected abstract T createDefault();

	@SuppressWarnings("unchecked")
	protected T get() {
		return (T) project.getKeywords().getResearchSettings().computeIfAbsent(name, n -> createDefault());
	}

	/** Stores the settings and publishes the event, if any. */
	protected void put(T settings, ApplicationEvent event) {
		project.getKeywords().getResearchSettings().put(name, settings);
		project.setModified(true);
		if (event != null)
			eventPublisher.publish(event);
	}
}
