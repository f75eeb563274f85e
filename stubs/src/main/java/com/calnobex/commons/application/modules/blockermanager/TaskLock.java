package com.calnobex.commons.application.modules.blockermanager;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for the maker's framework: a lock a task holds on some data. Locks are equal by class and key;
 * a lock also holds its wider parents (e.g. a keyword lock holds its project lock and its task-type lock).
 */
public abstract class TaskLock {

	private final Object[] key;

	protected TaskLock(Object... key) {
		this.key = key;
	}

	public Collection<TaskLock> getParents() {
		return Collections.emptyList();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && Arrays.equals(key, ((TaskLock) o).key);
	}

	@Override
	public int hashCode() {
		return getClass().hashCode() * 31 + Arrays.hashCode(key);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + Arrays.toString(key);
	}
}
