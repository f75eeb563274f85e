package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.notifmanager.Notification;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;

/** Stand-in for the maker's framework: tells the user how a finished task ended (its result or its error). */
public interface ITaskResultFactory {
	Notification createResultNotification(TypedTask<?> task);
}
