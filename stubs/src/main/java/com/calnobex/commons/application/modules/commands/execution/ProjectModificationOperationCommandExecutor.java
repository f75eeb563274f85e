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

/** Stand-in for the maker's framework: runs, one after another, the operations that change the project; the first failure (of an operation or of one of its parts) ends them; a project read from a file is saved back with what they changed once the results handed to the Swing thread are in, then the failure, with its reason, ends the command. */
public abstract class ProjectModificationOperationCommandExecutor<P extends IProject> extends CommandExecutor {

	protected ProjectModificationOperationCommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
		super(applicationController, location, parameters);
	}

	protected abstract List<Operation> createProjectModifyOperations(P projectModel, SearchEngineManager searchEngineManager);

	@Override
	public void execute() throws Exception {
		P project = loadProject();
		Exception failure = null;
		for (Operation operation : createProjectModifyOperations(project, new DefaultSearchEngineManager(null, location.getProjectId()))) {
			operation.executeOperation();
			List<Throwable> errors = operation.getAllExceptions();
			if (operation.getOperationState() != OperationState.OK || !errors.isEmpty()) {
				failure = errors.isEmpty() ? new Exception(operation.getOperationState().name()) : new Exception(errors.get(0).getMessage(), errors.get(0));
				break;
			}
		}
		if (!SwingUtilities.isEventDispatchThread())
			SwingUtilities.invokeAndWait(() -> {});
		saveProject(project);
		if (failure != null)
			throw failure;
	}
}
