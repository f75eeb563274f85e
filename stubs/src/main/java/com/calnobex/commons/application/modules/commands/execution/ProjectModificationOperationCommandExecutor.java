package com.calnobex.commons.application.modules.commands.execution;

import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.modules.captcha.DefaultSearchEngineManager;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import javax.swing.SwingUtilities;
import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: runs, one after another, the operations that change the project; the first failure ends the command; a project read from a file is saved back once the results handed to the Swing thread are in. */
public abstract class ProjectModificationOperationCommandExecutor<P extends IProject> extends CommandExecutor {

	protected ProjectModificationOperationCommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
		super(applicationController, location, parameters);
	}

	protected abstract List<Operation> createProjectModifyOperations(P projectModel, SearchEngineManager searchEngineManager);

	@Override
	public void execute() throws Exception {
		P project = loadProject();
		for (Operation operation : createProjectModifyOperations(project, new DefaultSearchEngineManager(null, location.getProjectId()))) {
			operation.executeOperation();
			if (operation.getOperationState() != OperationState.OK)
				throw new Exception(operation.getException());
		}
		if (!SwingUtilities.isEventDispatchThread())
			SwingUtilities.invokeAndWait(() -> {});
		saveProject(project);
	}
}
