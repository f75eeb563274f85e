/*
 * Builds the notification shown when tasks are added. Its text is a localized label chosen by the
 * task type's id, followed by the project names joined with commas, and the returned lambda always
 * yields that text.
 */
package com.calnobex.ranktracker.modules.notifmanager;

import com.calnobex.commons.application.modules.notifmanager.Notification;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskNotificationFactory;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;

/**
 * Tells the user that tasks of a type were added, naming the projects they run on.
 */
public class RTTaskNotificationFactory implements ITaskNotificationFactory {

	public RTTaskNotificationFactory(RankTrackerApplicationController applicationController) {
	}

	@Override
	public Notification createAddNotification(TaskType taskType, List<String> projectNames) {
		// For example, projects "A" and "B" give "<label>: A, B", and an empty list leaves just
		// "<label>: ".
		String text = new RankTrackerStringKey("notification.taskAdded." + taskType.getId()).getString() + ": " + String.join(", ", projectNames);
		return () -> text;
	}
}
