package com.calnobex.commons.application.modules.blockermanager;

import java.util.Set;

/** Stand-in for the maker's framework: a controller that names the locks its tasks take. */
public interface TaskLocksProvider {
	Set<TaskLock> getTaskLocks();
}
