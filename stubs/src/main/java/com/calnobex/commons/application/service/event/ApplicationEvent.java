package com.calnobex.commons.application.service.event;

/** Stand-in for the maker's framework: an event sent through the application's event bus. */
public class ApplicationEvent {
}
