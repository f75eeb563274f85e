package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

/** Stand-in for the maker's framework: a task updating one data group of a project. */
public class DataGroupTaskLock extends ProjectTypedTaskLock {

	public DataGroupTaskLock(TaskType taskType, ProjectId projectId, DataGroup dataGroup) {
		super(taskType, projectId, dataGroup);
	}
}
