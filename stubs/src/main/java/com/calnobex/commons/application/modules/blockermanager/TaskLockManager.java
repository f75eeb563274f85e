package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.modules.taskmanager.TaskId;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: records the locks each task holds, so two tasks don't work on the same data. */
public class TaskLockManager {

	private final Map<TaskId, Set<TaskLock>> locks = new HashMap<>();
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	/** Adds the locks unless another task holds one of them already; returns whether they were added. */
	public boolean tryAddLocks(TaskId taskId, Collection<? extends TaskLock> taskLocks) {
		synchronized (this) {
			Set<TaskLock> held = getHeld(taskId);
			if (taskLocks.stream().anyMatch(held::contains)) {
				return false;
			}
			locks.computeIfAbsent(taskId, id -> new HashSet<>()).addAll(taskLocks);
		}
		fireChanged();
		return true;
	}

	public void addLocks(TaskId taskId, Collection<? extends TaskLock> taskLocks) {
		synchronized (this) {
			locks.computeIfAbsent(taskId, id -> new HashSet<>()).addAll(taskLocks);
		}
		fireChanged();
	}

	public void removeLocks(TaskId taskId) {
		synchronized (this) {
			if (locks.remove(taskId) == null) {
				return;
			}
		}
		fireChanged();
	}

	/** All held locks with their parents, leaving out those of the given task. */
	private Set<TaskLock> getHeld(TaskId except) {
		Set<TaskLock> held = new HashSet<>();
		locks.forEach((id, set) -> {
			if (!id.equals(except)) {
				set.forEach(lock -> addWithParents(held, lock));
			}
		});
		return held;
	}

	private static void addWithParents(Set<TaskLock> held, TaskLock lock) {
		if (held.add(lock)) {
			lock.getParents().forEach(parent -> addWithParents(held, parent));
		}
	}

	public synchronized boolean haveLock(TaskLock lock) {
		return getHeld(null).contains(lock);
	}

	public boolean haveAnyLock(TaskLock... taskLocks) {
		return haveAnyLock(Arrays.asList(taskLocks));
	}

	public synchronized boolean haveAnyLock(Collection<? extends TaskLock> taskLocks) {
		return !getLockIntersection(taskLocks).isEmpty();
	}

	public synchronized Set<TaskLock> getLockIntersection(Collection<? extends TaskLock> taskLocks) {
		Set<TaskLock> held = getHeld(null);
		return taskLocks.stream().filter(held::contains).collect(Collectors.toSet());
	}

	public void addChangeListener(Runnable listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(Runnable listener) {
		listeners.remove(listener);
	}

	private void fireChanged() {
		listeners.forEach(Runnable::run);
	}
}
