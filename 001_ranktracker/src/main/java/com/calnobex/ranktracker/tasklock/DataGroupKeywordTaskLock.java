/*
 * Builds a lock for one data-group setting of one keyword, and reports the broader lock on that
 * setting as its only parent.
 */
package com.calnobex.ranktracker.tasklock;

import com.calnobex.commons.application.modules.blockermanager.DataGroupSettingsTaskLock;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.ranktracker.data.api.IKeyword;

import java.util.Collection;
import java.util.Collections;

/**
 * Held by a task updating one data-group setting of one keyword; it also holds the setting lock.
 */
public class DataGroupKeywordTaskLock extends ProjectTypedTaskLock {

	private final TaskLock settingLock;

	public DataGroupKeywordTaskLock(TaskType taskType, ProjectId projectId, Enum<?> setting, IKeyword keyword) {
		// The keyword's query text is the extra value here; a null keyword throws
		// NullPointerException.
		super(taskType, projectId, setting, keyword.getQuery());
		// The parent lock repeats the task type, the project and the setting but leaves out the
		// keyword; it is made once for each lock object.
		settingLock = new DataGroupSettingsTaskLock(taskType, projectId, setting);
	}

	@Override
	public Collection<TaskLock> getParents() {
		return Collections.singletonList(settingLock);
	}
}
