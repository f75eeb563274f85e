package com.calnobex.ranktracker.tasklock;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/**
 * Held by a task working on one search engine of a project.
 */
public class SearchEngineTaskLock extends ProjectTypedTaskLock {

	public SearchEngineTaskLock(TaskType taskType, ProjectId projectId, SearchEngineType searchEngineType) {
		super(taskType, projectId, searchEngineType);
	}
}
