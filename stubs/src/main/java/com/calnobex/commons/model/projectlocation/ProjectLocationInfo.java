package com.calnobex.commons.model.projectlocation;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

import java.io.File;

/** Stand-in for the maker's framework: where a scheduled task finds its project (the open one with the id, or a saved file). */
public class ProjectLocationInfo {

	private final ProjectId projectId;
	private final File file;

	public ProjectLocationInfo(ProjectId projectId) {
		this(projectId, null);
	}

	public ProjectLocationInfo(ProjectId projectId, File file) {
		this.projectId = projectId;
		this.file = file;
	}

	public ProjectId getProjectId() {
		return projectId;
	}

	public File getFile() {
		return file;
	}
}
