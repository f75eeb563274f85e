package com.calnobex.ranktracker.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.modules.taskmanager.TaskManager;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * The task bar under a project. It shows the running task's title and progress, or how the last task ended; its
 * button lists the running tasks with their progress and the finished ones with their result or error. Clicking a
 * finished task with a result opens that result; its run-again item runs it again.
 */
public class RankTrackerTaskManagerButtonPanelController extends PanelController {
	private final JButton button = new JButton();
	private final JLabel label = new JLabel();
	private final JProgressBar progressBar = new JProgressBar(0, 100);
	private final Timer timer = new Timer(500, e -> update());
	private final Runnable changeListener = this::update;
	private TaskManager<TypedTask> taskManager;
	private RankTrackerTaskResultFactory resultFactory;

	@Override
	protected void initController() {
		RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
		taskManager = applicationController.getTaskManager();
		resultFactory = new RankTrackerTaskResultFactory(applicationController);
		LocalizedPanel view = getView();
		view.add(button, BorderLayout.WEST);
		view.add(label, BorderLayout.CENTER);
		view.add(progressBar, BorderLayout.EAST);
		button.addActionListener(e -> showHistoryComponent(null));
		taskManager.addChangeListener(changeListener);
		timer.start();
		update();
	}

	private void update() {
		List<TypedTask> tasks = taskManager.getTasks();
		List<TypedTask> history = taskManager.getHistory();
		button.setText(new RankTrackerStringKey("taskManager.tasks").getString() + " (" + tasks.size() + ")");
		progressBar.setVisible(!tasks.isEmpty());
		if (!tasks.isEmpty()) {
			label.setText(resultFactory.getTitle(tasks.get(0)));
			progressBar.setValue((int) (tasks.get(0).getProgress() * 100));
		} else {
			label.setText(history.isEmpty() ? "" : describe(history.get(history.size() - 1)));
		}
	}

	private String describe(TypedTask<?> task) {
		return resultFactory.getTitle(task) + ": " + resultFactory.getResult(task);
	}

	/**
	 * Opens the task list, running tasks first, then the finished ones, newest first, each followed by its run-again
	 * item. The finished task whose id is given is marked; null marks none.
	 */
	public void showHistoryComponent(Long historyComponent) {
		List<TypedTask> history = taskManager.getHistory();
		Collections.reverse(history);
		JPopupMenu popup = new JPopupMenu();
		taskManager.getTasks().forEach(task -> popup.add(resultFactory.getTitle(task) + " " + (int) (task.getProgress() * 100) + "%"));
		for (TypedTask<?> task : history) {
			JMenuItem item = popup.add(describe(task));
			item.setArmed(String.valueOf(historyComponent).equals(task.id().toString()));
			item.addActionListener(e -> {
				if (task.getState() == OperationState.OK && task.getViewAction() != null)
					task.getViewAction().run();
			});
			if (task.getRunAgainAction() != null)
				popup.add(new RankTrackerStringKey("taskManager.runAgain").getString()).addActionListener(e -> task.getRunAgainAction().run());
		}
		popup.show(button, 0, -popup.getPreferredSize().height);
	}

	@Override
	protected void released() {
		timer.stop();
		taskManager.removeChangeListener(changeListener);
	}
}
