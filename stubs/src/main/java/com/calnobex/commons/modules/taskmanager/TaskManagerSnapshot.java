package com.calnobex.commons.modules.taskmanager;

import java.util.List;
import java.util.stream.Stream;

/** Stand-in for the maker's framework: the tasks waiting and running at one moment. */
public class TaskManagerSnapshot<T> {

	private final List<T> queued, running;

	TaskManagerSnapshot(List<T> queued, List<T> running) {
		this.queued = queued;
		this.running = running;
	}

	public Stream<T> getMergedStream() {
		return Stream.concat(running.stream(), queued.stream());
	}
}
