package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

/** Stand-in for the maker's framework: held by every task of one type. */
public class TypeTaskLock extends TaskLock {

	public TypeTaskLock(TaskType taskType) {
		super(taskType);
	}
}
