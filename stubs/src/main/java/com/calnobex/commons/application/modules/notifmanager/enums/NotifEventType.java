package com.calnobex.commons.application.modules.notifmanager.enums;

/** Stand-in for the maker's framework: who a notification comes from. */
public enum NotifEventType {
	USER, TASK
}
