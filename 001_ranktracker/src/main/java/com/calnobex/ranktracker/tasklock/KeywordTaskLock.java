/*
 * Builds a ProjectTypedTaskLock from the task type, the project and the keyword's query text.
 */
package com.calnobex.ranktracker.tasklock;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.ranktracker.data.api.IKeyword;

/**
 * Held by a task working on one keyword of a project.
 */
public class KeywordTaskLock extends ProjectTypedTaskLock {

	public KeywordTaskLock(TaskType taskType, ProjectId projectId, IKeyword keyword) {
		// A null keyword passes a null query instead of throwing.
		super(taskType, projectId, keyword == null ? null : keyword.getQuery());
	}
}
