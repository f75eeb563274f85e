package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** Stand-in for the maker's framework: an event about one project. */
public class ProjectEvent extends ApplicationEvent {
	private final ProjectId projectId;

	public ProjectEvent(ProjectId projectId) {
		this.projectId = projectId;
	}

	public ProjectId getProjectId() {
		return projectId;
	}
}
