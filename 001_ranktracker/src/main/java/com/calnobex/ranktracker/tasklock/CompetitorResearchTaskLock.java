/*
 * Builds a ProjectTypedTaskLock from the task type, the project and the competitor research type,
 * adding nothing beyond that choice of key values.
 */
package com.calnobex.ranktracker.tasklock;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.ranktracker.data.CompetitorResearchType;

/**
 * Held by a competitor research task of one research type.
 */
public class CompetitorResearchTaskLock extends ProjectTypedTaskLock {

	public CompetitorResearchTaskLock(TaskType taskType, ProjectId projectId, CompetitorResearchType competitorResearchType) {
		super(taskType, projectId, competitorResearchType);
	}
}
