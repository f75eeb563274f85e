package com.calnobex.commons.application.modules.taskmanager.data;

import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.modules.taskmanager.TaskId;

/** Stand-in for the maker's framework: how a finished task ended. */
public class TaskResultItem {

	private final TypedTask task;

	public TaskResultItem(TypedTask task) {
		this.task = task;
	}

	public TaskId getId() {
		return task.id();
	}

	public ITaskInfo getTaskInfo() {
		return task.getTaskInfo();
	}

	public OperationState getTaskResultStatus() {
		return task.getState();
	}

	/** Milliseconds. */
	public long getDuration() {
		return task.getDuration();
	}
}
