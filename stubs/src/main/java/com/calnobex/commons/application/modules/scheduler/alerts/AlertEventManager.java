package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.entity.emails.AlertEmailSetting;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.UnicodeURL;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the maker's framework: hands the alert events of a scheduled task to the e-mail consumer and keeps them. */
public class AlertEventManager {
	private final EmailAlertEventConsumer emailConsumer;
	private final List<AlertEvent<?>> events = new CopyOnWriteArrayList<>();

	public AlertEventManager(EmailAlertEventConsumer emailConsumer) {
		this.emailConsumer = emailConsumer;
	}

	public void acceptEvents(List<AlertEvent<?>> events, AlertEmailSetting emailSetting, UnicodeURL projectUrl) {
		this.events.addAll(events);
		emailConsumer.accept(events, emailSetting, projectUrl);
	}

	/** The events accepted while the program runs. */
	public List<AlertEvent<?>> getEvents() {
		return events;
	}
}
