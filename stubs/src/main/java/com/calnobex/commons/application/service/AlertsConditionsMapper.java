package com.calnobex.commons.application.service;

/** Stand-in for the maker's framework: turns stored alert conditions into the application's own ones. */
public interface AlertsConditionsMapper<C> {
}
