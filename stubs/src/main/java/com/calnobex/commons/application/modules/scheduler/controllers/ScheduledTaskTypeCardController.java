package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;

/** Stand-in for the maker's framework: the application's task types: their settings panel, and how a task of each starts. */
public abstract class ScheduledTaskTypeCardController extends PanelController {
	/** Writes the chosen type and its settings into the task. */
	public abstract void collectTask(ScheduledTaskSettingsBean task);

	/** Shows the task's type and settings. */
	public abstract void showTask(ScheduledTaskSettingsBean task);

	/** Starts the task in the task manager. */
	public abstract void runTask(ScheduledTaskSettingsBean task);
}
