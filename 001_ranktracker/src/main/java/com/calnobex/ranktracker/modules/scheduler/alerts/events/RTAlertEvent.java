/*
 * Alert event contract whose alert types are RTAlertType values.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.events;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;

public interface RTAlertEvent extends AlertEvent<RTAlertType> {

}
