package com.calnobex.ranktracker.modules.scheduler.alerts.mapper;

import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventMapper;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Writes a rank tracking alert (visibility, position or top change) as one line of the alert e-mail.
 */
public class RankTrackerAlertEventMapper implements AlertEventMapper {

	@Override
	public String map(AlertEvent<?> event) {
		return new RankTrackerStringKey("alert.event").getString() + ": " + event;
	}
}
