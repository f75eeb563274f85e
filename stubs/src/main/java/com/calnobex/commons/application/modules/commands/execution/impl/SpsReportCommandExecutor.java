package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.io.IOException;
import java.util.Map;

/** Stand-in for the maker's framework: publishing a report to the maker's cloud, which cannot be reached here. */
public class SpsReportCommandExecutor extends CommandExecutor {

	public SpsReportCommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
		super(applicationController, location, parameters);
	}

	@Override
	public void execute() throws Exception {
		throw new IOException("The report server is not available");
	}
}
