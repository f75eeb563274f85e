/*
 * Turns each task manager snapshot into one of two updater calls: taskRunning if a task with the
 * current id is in the snapshot, otherwise taskFinished. The id and the updater are both fetched
 * again for every snapshot, so the listener follows whichever task is current.
 */
package com.calnobex.ranktracker.modules.competitorresearch.util;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.modules.taskmanager.TaskId;
import com.calnobex.commons.modules.taskmanager.TaskManagerSnapshot;

import java.util.function.Supplier;

/**
 * Tells the updater whether the task with the current id is still queued or running.
 */
public class NotCountedTaskStateListener implements TaskStateListener {

    private final Supplier<? extends TaskProgressUpdater> updaterSupplier;
    private final Supplier<TaskId> taskIdSupplier;

    public NotCountedTaskStateListener(Supplier<? extends TaskProgressUpdater> updaterSupplier, Supplier<TaskId> taskIdSupplier) {
        this.updaterSupplier = updaterSupplier;
        this.taskIdSupplier = taskIdSupplier;
    }

    @Override
    public void accept(TaskManagerSnapshot<TypedTask> snapshot) {
        // Read per snapshot, so a new task id set between snapshots is picked up.
        TaskId taskId = taskIdSupplier.get();
        // A null id means no task to follow and counts as finished.
        if (taskId != null && snapshot.getMergedStream().anyMatch(task -> taskId.equals(task.id()))) {
            updaterSupplier.get().taskRunning();
        } else {
            // Called for every snapshot without the task, so the updater may get taskFinished many
            // times in a row and must handle that.
            updaterSupplier.get().taskFinished();
        }
    }
}
