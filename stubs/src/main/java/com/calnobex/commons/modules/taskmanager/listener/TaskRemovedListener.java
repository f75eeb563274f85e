package com.calnobex.commons.modules.taskmanager.listener;

import java.util.List;

/** Stand-in for the maker's framework: told when tasks leave the task manager (finished, failed or removed). */
public interface TaskRemovedListener<T> {
	void taskRemoved(List<T> tasks);
}
