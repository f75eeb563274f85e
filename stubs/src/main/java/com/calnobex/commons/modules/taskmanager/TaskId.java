package com.calnobex.commons.modules.taskmanager;

import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the maker's framework: the id the task manager gives a task. */
public final class TaskId {

	private static final AtomicLong NEXT = new AtomicLong();
	private final long id = NEXT.incrementAndGet();

	@Override
	public String toString() {
		return Long.toString(id);
	}
}
