/*
 * Ties the application's alert conditions mapping to the rank tracker's alert conditions, and
 * declares no members of its own.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts;

import com.calnobex.commons.application.service.AlertsConditionsMapper;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;

public class RankTrackerAlertsConditionsMapper implements AlertsConditionsMapper<RankTrackerAlertConditions> {
}
