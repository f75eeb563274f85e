package com.calnobex.ranktracker.modules.competitorresearch.util;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.modules.taskmanager.TaskManagerSnapshot;

import java.util.function.Consumer;

/**
 * Receives the queued and running tasks whenever the task manager changes.
 */
public interface TaskStateListener extends Consumer<TaskManagerSnapshot<TypedTask>> {
}
