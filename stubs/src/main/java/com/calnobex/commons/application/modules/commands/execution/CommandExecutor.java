package com.calnobex.commons.application.modules.commands.execution;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.util.AbstractProjectFileFilter;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.io.File;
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

	@SuppressWarnings("unchecked")
	protected <P extends IProject> P loadProject() throws IOException {
		File file = location.getFile();
		if (file != null) {
			ApplicationControllerImpl app = getApplicationController();
			Project project = filter(file).read(file, app.getClassMapper());
			app.getProjectMigration().migrate(project);
			return (P) project;
		}
		IProject project = getApplicationController().getProject();
		if (project == null || !project.getProjectId().equals(location.getProjectId()))
			throw new FileNotFoundException(String.valueOf(location.getProjectId()));
		return (P) project;
	}

	/** Writes a project read from a file back to that file. */
	protected void saveProject(IProject project) throws IOException {
		File file = location.getFile();
		if (file != null) {
			ApplicationControllerImpl app = getApplicationController();
			app.getProjectMigration().setLatestVersion((Project) project);
			filter(file).write((Project) project, file, app.getClassMapper());
		}
	}

	private AbstractProjectFileFilter filter(File file) {
		ApplicationControllerImpl<?> app = getApplicationController();
		return app.getCompressedProjectFileFilter().accept(file) ? app.getCompressedProjectFileFilter() : app.getProjectFileFilter();
	}

	public abstract void execute() throws Exception;
}
