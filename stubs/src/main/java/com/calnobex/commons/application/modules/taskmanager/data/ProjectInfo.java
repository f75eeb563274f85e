package com.calnobex.commons.application.modules.taskmanager.data;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** Stand-in for the maker's framework: the project a task works on. */
public class ProjectInfo {

	private final ProjectId projectId;
	private final String name;

	public ProjectInfo(ProjectId projectId, String name) {
		this.projectId = projectId;
		this.name = name;
	}

	public ProjectId getProjectId() {
		return projectId;
	}

	public String getName() {
		return name;
	}
}
