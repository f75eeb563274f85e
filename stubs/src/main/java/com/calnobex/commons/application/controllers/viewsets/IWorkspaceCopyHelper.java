package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.data.Project;

/** Stand-in for the maker's framework: copies a project's table views (workspaces) into another project. */
public interface IWorkspaceCopyHelper {
	void copyWorkspaces(Project source, Project target);
}
