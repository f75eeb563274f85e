package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.entity.emails.AlertEmailSetting;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

/** Stand-in for the maker's framework: sends the alert events of a scheduled task by e-mail. */
public abstract class EmailAlertEventConsumer {
	public abstract void accept(List<AlertEvent<?>> events, AlertEmailSetting emailSetting, UnicodeURL projectUrl);
}
