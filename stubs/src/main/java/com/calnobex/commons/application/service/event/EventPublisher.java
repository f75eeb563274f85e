package com.calnobex.commons.application.service.event;

/** Stand-in for the maker's framework: sends events to the handlers subscribed for their class. */
public interface EventPublisher {
	void publish(ApplicationEvent event);
}
