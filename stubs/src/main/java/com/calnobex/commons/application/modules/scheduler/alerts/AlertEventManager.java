package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.entity.emails.AlertEmailSetting;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

/** Stand-in for the maker's framework: hands the alert events of a scheduled task to the e-mail consumer. */
public class AlertEventManager {
	private final EmailAlertEventConsumer emailConsumer;

	public AlertEventManager(EmailAlertEventConsumer emailConsumer) {
		this.emailConsumer = emailConsumer;
	}

	public void acceptEvents(List<AlertEvent<?>> events, AlertEmailSetting emailSetting, UnicodeURL projectUrl) {
		emailConsumer.accept(events, emailSetting, projectUrl);
	}
}
