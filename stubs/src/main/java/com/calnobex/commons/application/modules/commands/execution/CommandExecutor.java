package com.calnobex.commons.application.modules.commands.execution;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/** Stand-in for the maker's framework: runs one command on the project at a location (the open project with that id, or the saved one in its file). */
public abstract class CommandExecutor {
	private final ApplicationController applicationController;
	protected final ProjectLocationInfo location;
	protected final Map<String, Object> parameters;

	protected CommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
		this.applicationController = applicationController;
		this.location = location;
		this.parameters = parameters;
	}

	@SuppressWarnings("unchecked")
	public <A extends ApplicationControllerImpl> A getApplicationController() {
		return (A) applicationController;
	}

	/** The open project with the location's id, else the saved one read from the location's file. */
	@SuppressWarnings("unchecked")
	protected <P extends IProject> P loadProject() throws IOException {
		IProject project = getApplicationController().getProjectsTab().getOpenProject(location.getProjectId());
		if (project == null && location.getFile() != null)
			project = getApplicationController().getProjectsTab().readProject(location.getFile());
		if (project == null)
			throw new FileNotFoundException(String.valueOf(location.getProjectId()));
		return (P) project;
	}

	/** Writes a project read from a file back to that file. */
	@SuppressWarnings("unchecked")
	protected void saveProject(IProject project) throws IOException {
		if (location.getFile() != null && project != getApplicationController().getProjectsTab().getOpenProject(location.getProjectId()))
			getApplicationController().getProjectsTab().writeProject((Project) project, location.getFile());
	}

	public abstract void execute() throws Exception;
}
