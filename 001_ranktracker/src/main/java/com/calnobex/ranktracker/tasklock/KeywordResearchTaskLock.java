/*
 * Builds a ProjectTypedTaskLock from the task type, the project and the keyword research type,
 * adding nothing beyond that choice of key values.
 */
package com.calnobex.ranktracker.tasklock;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.ranktracker.data.KeywordResearchType;

/**
 * Held by a keyword research task of one research type.
 */
public class KeywordResearchTaskLock extends ProjectTypedTaskLock {

	public KeywordResearchTaskLock(TaskType taskType, ProjectId projectId, KeywordResearchType keywordResearchType) {
		super(taskType, projectId, keywordResearchType);
	}
}
