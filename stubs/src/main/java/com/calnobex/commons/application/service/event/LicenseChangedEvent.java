package com.calnobex.commons.application.service.event;

/** Stand-in for the maker's framework: the licence type of the application changed. */
public class LicenseChangedEvent extends ApplicationEvent {
}
