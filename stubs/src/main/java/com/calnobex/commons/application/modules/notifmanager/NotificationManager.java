package com.calnobex.commons.application.modules.notifmanager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Stand-in for the maker's framework: keeps the notifications of the session and tells the listeners of new ones. */
public class NotificationManager {
	private final List<Notification> notifications = new CopyOnWriteArrayList<>();
	private final List<Consumer<Notification>> listeners = new CopyOnWriteArrayList<>();

	public void addNotification(Notification notification) {
		notifications.add(notification);
		listeners.forEach(l -> l.accept(notification));
	}

	public List<Notification> getNotifications() {
		return notifications;
	}

	public void addListener(Consumer<Notification> listener) {
		listeners.add(listener);
	}
}
