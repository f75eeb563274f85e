package com.calnobex.commons.application.data;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** Stand-in for the maker's framework: what every project offers. */
public interface IProject {
	ProjectId getProjectId();

	String getProjectName();
}
