/*
 * A gain and a loss each for position, top and visibility; event texts print the constant name.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.events;

public enum RTAlertType {
	POSITION_GAINED, POSITION_LOST, TOP_ENTERED, TOP_LOST, VISIBILITY_GAINED, VISIBILITY_LOST
}
