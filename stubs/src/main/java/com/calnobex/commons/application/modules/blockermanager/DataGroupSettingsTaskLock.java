package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

/** Stand-in for the maker's framework: a task updating one setting (part) of a data group of a project. */
public class DataGroupSettingsTaskLock extends ProjectTypedTaskLock {

	public DataGroupSettingsTaskLock(TaskType taskType, ProjectId projectId, Enum<?> setting) {
		super(taskType, projectId, setting);
	}
}
