package com.calnobex.commons.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.modules.taskmanager.listener.TaskRemovedListener;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Stand-in for the maker's framework: queues tasks and runs a few at a time on background threads. Finished tasks
 * leave the queue (removed listeners are told) and are kept in the history. Change listeners are told, on the event
 * thread, whenever a task is queued, started, finished or removed.
 */
public class TaskManager<T extends TypedTask> {

	private static final int PARALLEL_TASKS = 3;

	private final List<T> queued = new ArrayList<>(), running = new ArrayList<>(), history = new ArrayList<>();
	private final List<TaskRemovedListener<? super T>> removedListeners = new CopyOnWriteArrayList<>();
	private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
	private final ExecutorService executor = Executors.newFixedThreadPool(PARALLEL_TASKS, r -> {
		Thread thread = new Thread(r, "task");
		thread.setDaemon(true);
		return thread;
	});

	public void addTask(T task) {
		synchronized (this) {
			queued.add(task);
		}
		fireChanged();
		executor.execute(() -> run(task));
	}

	private void run(T task) {
		synchronized (this) {
			if (!queued.remove(task)) {
				return;
			}
			running.add(task);
		}
		fireChanged();
		try {
			task.run();
		} finally {
			synchronized (this) {
				running.remove(task);
				history.add(task);
			}
			fireRemoved(Collections.singletonList(task));
		}
	}

	/** Stops and removes the task with this id if the filter accepts it. */
	public void removeTask(TaskId taskId, Predicate<? super T> filter) {
		T found = null;
		synchronized (this) {
			for (T task : getActive()) {
				if (task.id().equals(taskId) && filter.test(task)) {
					found = task;
				}
			}
			if (found != null && queued.remove(found)) {
				history.add(found);
			}
		}
		if (found != null) {
			found.stop();
			if (!running.contains(found)) {
				fireRemoved(Collections.singletonList(found));
			}
		}
	}

	private List<T> getActive() {
		List<T> active = new ArrayList<>(running);
		active.addAll(queued);
		return active;
	}

	public synchronized List<T> getTasks() {
		return getActive();
	}

	public synchronized List<T> getHistory() {
		return new ArrayList<>(history);
	}

	public void consumeSnapshot(Consumer<TaskManagerSnapshot<T>> consumer) {
		TaskManagerSnapshot<T> snapshot;
		synchronized (this) {
			snapshot = new TaskManagerSnapshot<>(new ArrayList<>(queued), new ArrayList<>(running));
		}
		consumer.accept(snapshot);
	}

	public void addTaskRemovedListener(TaskRemovedListener<? super T> listener) {
		removedListeners.add(listener);
	}

	public void removeTaskRemovedListener(TaskRemovedListener<? super T> listener) {
		removedListeners.remove(listener);
	}

	public void addChangeListener(Runnable listener) {
		changeListeners.add(listener);
	}

	public void removeChangeListener(Runnable listener) {
		changeListeners.remove(listener);
	}

	@SuppressWarnings("unchecked")
	private void fireRemoved(List<T> tasks) {
		removedListeners.forEach(listener -> ((TaskRemovedListener<T>) listener).taskRemoved(tasks));
		fireChanged();
	}

	public void fireChanged() {
		EventQueue.invokeLater(() -> changeListeners.forEach(Runnable::run));
	}
}
