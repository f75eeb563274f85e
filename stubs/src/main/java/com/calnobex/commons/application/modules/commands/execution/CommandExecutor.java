package com.calnobex.commons.application.modules.commands.execution;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.io.FileNotFoundException;
import java.util.Map;

/** Stand-in for the maker's framework: runs one command on the project at a location (the open project with that id). */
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

	@SuppressWarnings("unchecked")
	protected <P extends IProject> P loadProject() throws FileNotFoundException {
		IProject project = getApplicationController().getProject();
		if (project == null || !project.getProjectId().equals(location.getProjectId()))
			throw new FileNotFoundException(String.valueOf(location.getProjectId()));
		return (P) project;
	}

	public abstract void execute() throws Exception;
}
