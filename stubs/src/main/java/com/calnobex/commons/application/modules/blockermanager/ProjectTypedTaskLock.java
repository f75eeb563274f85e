package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

import java.util.Collection;
import java.util.Collections;

/** Stand-in for the maker's framework: a task of one type working on one project; subclasses narrow it by more key parts. */
public class ProjectTypedTaskLock extends TaskLock {

	private final TaskType taskType;
	private final ProjectId projectId;

	public ProjectTypedTaskLock(TaskType taskType, ProjectId projectId, Object... key) {
		super(concat(taskType, projectId, key));
		this.taskType = taskType;
		this.projectId = projectId;
	}

	private static Object[] concat(TaskType taskType, ProjectId projectId, Object[] key) {
		Object[] all = new Object[key.length + 2];
		all[0] = taskType;
		all[1] = projectId;
		System.arraycopy(key, 0, all, 2, key.length);
		return all;
	}

	public TaskType getTaskType() {
		return taskType;
	}

	public ProjectId getProjectId() {
		return projectId;
	}

	@Override
	public Collection<TaskLock> getParents() {
		return getClass() == ProjectTypedTaskLock.class ? Collections.singletonList(new TypeTaskLock(taskType))
				: Collections.singletonList(new ProjectTypedTaskLock(taskType, projectId));
	}
}
