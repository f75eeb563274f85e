package com.calnobex.commons.application.modules.taskmanager.data;

/** Stand-in for the maker's framework: what a task is about, used for its title and statistics. */
public interface ITaskInfo {
	TaskType getTaskType();
}
