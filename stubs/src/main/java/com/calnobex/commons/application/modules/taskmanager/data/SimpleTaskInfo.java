package com.calnobex.commons.application.modules.taskmanager.data;

/** Stand-in for the maker's framework: task info holding only the task type. */
public class SimpleTaskInfo implements ITaskInfo {

	private final TaskType taskType;

	public SimpleTaskInfo(TaskType taskType) {
		this.taskType = taskType;
	}

	@Override
	public TaskType getTaskType() {
		return taskType;
	}
}
