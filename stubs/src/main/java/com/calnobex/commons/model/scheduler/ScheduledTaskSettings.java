package com.calnobex.commons.model.scheduler;

import java.util.List;

/** Stand-in for the maker's framework: what a scheduled task works on (tags) and whom its alerts go to. */
public class ScheduledTaskSettings {
	private final List<String> tags;
	private final Object alertConditions;
	private final List<String> alertEmails;

	public ScheduledTaskSettings(List<String> tags, Object alertConditions, List<String> alertEmails) {
		this.tags = tags;
		this.alertConditions = alertConditions;
		this.alertEmails = alertEmails;
	}

	public List<String> getTags() {
		return tags;
	}

	public Object getAlertConditions() {
		return alertConditions;
	}

	public List<String> getAlertEmails() {
		return alertEmails;
	}
}
