package com.calnobex.commons.application.modules.blockermanager;

import java.util.Set;

/** Stand-in for the maker's framework: told which of the watched locks are held now. */
public interface CompositeLockListener {
	void lockSetChanged(Set<TaskLock> lockedSet);
}
