package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.notifmanager.Notification;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

import java.util.List;

/** Stand-in for the maker's framework: the notification shown when tasks of a type are added for projects. */
public interface ITaskNotificationFactory {
	Notification createAddNotification(TaskType taskType, List<String> projectNames);
}
