package com.calnobex.commons.application.modules.commands;

import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.util.Map;

/** Stand-in for the maker's framework: a command run by its executor; an application makes the executors of its commands. */
public class ScheduledCommand extends AbstractScheduledCommand {

	public ScheduledCommand(ProjectLocationInfo projectLocation, String name, Map<String, Object> parameters) {
		super(projectLocation, name, parameters);
	}

	/** The executor of this command; an unknown command has none. */
	protected CommandExecutor createExecutor(ApplicationController controller) {
		return null;
	}

	public void execute(ApplicationController controller) throws Exception {
		CommandExecutor executor = createExecutor(controller);
		if (executor == null)
			throw new IllegalArgumentException(name);
		executor.execute();
	}
}
