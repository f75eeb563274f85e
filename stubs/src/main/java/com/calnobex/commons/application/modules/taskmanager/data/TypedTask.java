package com.calnobex.commons.application.modules.taskmanager.data;

import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.modules.taskmanager.TaskId;

import java.awt.EventQueue;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Stand-in for the maker's framework: a task of the task manager. It runs its operation on the task thread, then
 * hands a successful operation to the result consumer on the event thread.
 */
public abstract class TypedTask<O extends Operation> {

	private final TaskId id;
	private final ProjectInfo projectInfo;
	private final ITaskInfo taskInfo;
	private final O operation;
	private final Consumer<? super O> resultConsumer;
	private final Runnable runAgainAction;
	private final Function<? super TypedTask<O>, Runnable> viewAction;
	private NeedApplyMode needApplyMode = NeedApplyMode.DEFAULT;
	private boolean showNotification = true;
	private volatile Throwable resultException;

	protected TypedTask(TaskId id, ProjectInfo projectInfo, ITaskInfo taskInfo, O operation, Consumer<? super O> resultConsumer,
			Runnable runAgainAction, Function<? super TypedTask<O>, Runnable> viewAction) {
		this.id = id;
		this.projectInfo = projectInfo;
		this.taskInfo = taskInfo;
		this.operation = operation;
		this.resultConsumer = resultConsumer;
		this.runAgainAction = runAgainAction;
		this.viewAction = viewAction;
	}

	public TaskId id() {
		return id;
	}

	public ITaskInfo getTaskInfo() {
		return taskInfo;
	}

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	public O getOperation() {
		return operation;
	}

	public void run() {
		operation.executeOperation();
		if (resultConsumer != null && (operation.getOperationState() == OperationState.OK || needApplyMode == NeedApplyMode.ALWAYS_TRUE)) {
			try {
				EventQueue.invokeAndWait(() -> resultConsumer.accept(operation));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				resultException = e.getCause();
			}
		}
	}

	public void stop() {
		operation.stop();
	}

	/**
	 * A task whose operation ended but holds the error of a part of it (e.g. a refused request) has failed too, unless
	 * it produced its result.
	 */
	public OperationState getState() {
		OperationState state = operation.getOperationState();
		return resultException != null || state == OperationState.OK && !operation.getAllExceptions().isEmpty() && !hasResult() ? OperationState.ERROR : state;
	}

	/** Whether the operation produced its result; a task without an operation statistic can't tell. */
	protected boolean hasResult() {
		return false;
	}

	public Throwable getException() {
		return resultException != null ? resultException : operation.getException();
	}

	public double getProgress() {
		return operation.getProgress();
	}

	public long getDuration() {
		return operation.getOperationTime();
	}

	public Runnable getRunAgainAction() {
		return runAgainAction;
	}

	public Runnable getViewAction() {
		return viewAction == null ? null : viewAction.apply(this);
	}

	public void setNeedApplyMode(NeedApplyMode needApplyMode) {
		this.needApplyMode = needApplyMode;
	}

	public boolean isShowNotification() {
		return showNotification;
	}

	public void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}
}
