package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.modules.taskmanager.TaskId;

/** Stand-in for the maker's framework: a controller that remembers the id of the task it started. */
public interface TaskIdProvider {
	TaskId getTaskId();

	void setTaskId(TaskId taskId);
}
