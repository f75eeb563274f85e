package com.calnobex.commons.application.modules.notifmanager;

/** Stand-in for the maker's framework: a message for the user, with an optional action. */
public interface Notification {
	String getText();

	default Runnable getAction() {
		return null;
	}
}
