package com.calnobex.ranktracker.modules.scheduler.alerts.events;

/** The project's visibility on a search engine changed by at least the threshold (in percent points). */
public class VisibilityAlertEvent implements RTAlertEvent {
	private final RTAlertType type;
	private final String searchEngine;
	private final double previous;
	private final double current;
	private final long threshold;

	public VisibilityAlertEvent(RTAlertType type, String searchEngine, double previous, double current, long threshold) {
		this.type = type;
		this.searchEngine = searchEngine;
		this.previous = previous;
		this.current = current;
		this.threshold = threshold;
	}

	@Override
	public String toString() {
		return type + " (" + threshold + "%); " + searchEngine + ": " + previous + "% -> " + current + "%";
	}
}
