package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;

/** Stand-in for the maker's framework: the line an alert event gets in the alert e-mail. */
public interface AlertEventMapper {
	String map(AlertEvent<?> event);
}
