package com.calnobex.commons.application.modules.commands;

import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;

import java.util.Map;

/**
 * Stand-in for the maker's framework: a command of the scheduler or the command line, run on the project at a
 * location, with named parameters. The data groups a command updates are listed under {@link #SELECTED_DATA_GROUPS_KEY}
 * (see SchedulerDataGroupUtil).
 */
public abstract class AbstractScheduledCommand {
	public static final String SELECTED_DATA_GROUPS_KEY = "selectedDataGroups";

	protected final ProjectLocationInfo projectLocation;
	protected final String name;
	protected final Map<String, Object> parameters;

	protected AbstractScheduledCommand(ProjectLocationInfo projectLocation, String name, Map<String, Object> parameters) {
		this.projectLocation = projectLocation;
		this.name = name;
		this.parameters = parameters;
	}
}
