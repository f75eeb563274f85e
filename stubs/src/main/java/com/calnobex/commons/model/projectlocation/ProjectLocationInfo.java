package com.calnobex.commons.model.projectlocation;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** Stand-in for the maker's framework: where a scheduled task finds its project. */
public class ProjectLocationInfo {

	private final ProjectId projectId;

	public ProjectLocationInfo(ProjectId projectId) {
		this.projectId = projectId;
	}

	public ProjectId getProjectId() {
		return projectId;
	}
}
