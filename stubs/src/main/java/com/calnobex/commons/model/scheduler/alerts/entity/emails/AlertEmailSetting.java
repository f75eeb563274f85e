package com.calnobex.commons.model.scheduler.alerts.entity.emails;

import java.util.List;

/** Stand-in for the maker's framework: the addresses the alerts of a scheduled task go to. */
public class AlertEmailSetting {
	private final List<String> emails;

	public AlertEmailSetting(List<String> emails) {
		this.emails = emails;
	}

	public List<String> getEmails() {
		return emails;
	}
}
