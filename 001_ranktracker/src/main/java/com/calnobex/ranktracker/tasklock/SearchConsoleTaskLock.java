/*
 * Builds a ProjectTypedTaskLock from the task type, the project and the search console source
 * type, so the module that started the update is part of the lock's values.
 */
package com.calnobex.ranktracker.tasklock;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;

/**
 * Held by a search console update started from one module.
 */
public class SearchConsoleTaskLock extends ProjectTypedTaskLock {

	public SearchConsoleTaskLock(TaskType taskType, ProjectId projectId, SearchConsoleTaskSourceType sourceType) {
		super(taskType, projectId, sourceType);
	}
}
