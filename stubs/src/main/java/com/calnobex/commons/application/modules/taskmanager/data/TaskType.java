package com.calnobex.commons.application.modules.taskmanager.data;

/** Stand-in for the maker's framework: a kind of task, known by a string id. */
public interface TaskType {
	String getId();
}
