package com.calnobex.commons.model.scheduler.alerts.events;

/** Stand-in for the maker's framework: an event a scheduled task reports in an alert e-mail. */
public interface AlertEvent<T> {
}
