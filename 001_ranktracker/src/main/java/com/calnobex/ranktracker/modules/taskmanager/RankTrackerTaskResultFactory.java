package com.calnobex.ranktracker.modules.taskmanager;

import com.calnobex.commons.application.modules.notifmanager.Notification;
import com.calnobex.commons.application.modules.taskmanager.data.ProjectInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskResultFactory;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JLabel;
import java.util.List;
import java.util.Locale;

/**
 * Describes a task for the task manager: its title (see {@link RankTrackerTaskTitleFactory}) and how it ended, the
 * result or the error. A finished task's notification opens its result when it has one.
 */
public class RankTrackerTaskResultFactory implements ITaskResultFactory {
	private final RankTrackerTaskTitleFactory titleFactory = new RankTrackerTaskTitleFactory();

	public RankTrackerTaskResultFactory(RankTrackerApplicationController applicationController) {
	}

	public String getTitle(TypedTask<?> task) {
		ProjectInfo projectInfo = task.getProjectInfo();
		return ((JLabel) titleFactory.createTitle(task.getTaskInfo(), projectInfo == null ? null : projectInfo.getName())).getText();
	}

	/** The state, its duration, and the error of a failed task or of a failed part of it. */
	public String getResult(TypedTask<?> task) {
		OperationState state = task.getState();
		List<Throwable> errors = task.getOperation().getAllExceptions();
		Throwable e = state == OperationState.ERROR && task.getException() != null ? task.getException() : errors.isEmpty() ? null : errors.get(0);
		String text = new RankTrackerStringKey("task.result." + state.name().toLowerCase(Locale.ROOT)).getString() + " (" + task.getDuration() / 1000 + " s)";
		return e != null ? text + ": " + (e.getMessage() == null ? e.toString() : e.getMessage()) : text;
	}

	@Override
	public Notification createResultNotification(TypedTask<?> task) {
		String text = getTitle(task) + ": " + getResult(task);
		Runnable action = task.getState() == OperationState.OK ? task.getViewAction() : null;
		return new Notification() {
			@Override
			public String getText() {
				return text;
			}

			@Override
			public Runnable getAction() {
				return action;
			}
		};
	}
}
