package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.entity.emails.AlertEmailSetting;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.UnicodeURL;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: one e-mail per batch of events, a line each, sent through the maker's alert server. */
public class SpsEmailAlertEventConsumer extends EmailAlertEventConsumer {
	private final AlertEventClient client;
	private final AlertEventMapper mapper;

	public SpsEmailAlertEventConsumer(AlertEventClient client, AlertEventMapper mapper) {
		this.client = client;
		this.mapper = mapper;
	}

	@Override
	public void accept(List<AlertEvent<?>> events, AlertEmailSetting emailSetting, UnicodeURL projectUrl) {
		try {
			client.send(emailSetting.getEmails(), String.valueOf(projectUrl), events.stream().map(mapper::map).collect(Collectors.joining("\n")));
		} catch (IOException e) {
			LoggerFactory.getLogger(getClass()).error("Alert e-mail is not sent", e);
		}
	}
}
