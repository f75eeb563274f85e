/*
 * Binds a NotCountedTaskStateListener to a task manager. The constructor registers a change
 * listener that passes the manager's snapshot on, then runs it once so the state is right
 * immediately. unbind removes that listener.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.modules.taskmanager.TaskManager;

/**
 * Hands a task manager snapshot to the listener now and on every task manager change until
 * unbound.
 */
public class TaskStateBinder extends Binder {

    private final TaskManager<TypedTask> taskManager;
    private final Runnable changeListener;

    public TaskStateBinder(BinderHolder holder, TaskManager<TypedTask> taskManager, NotCountedTaskStateListener listener) {
        super(holder);
        this.taskManager = taskManager;
        // This single Runnable instance is kept so that unbind can hand the same object to
        // removeChangeListener.
        this.changeListener = () -> taskManager.consumeSnapshot(listener);
        taskManager.addChangeListener(changeListener);
        changeListener.run();
    }

    @Override
    protected void unbind() {
        taskManager.removeChangeListener(changeListener);
    }
}
