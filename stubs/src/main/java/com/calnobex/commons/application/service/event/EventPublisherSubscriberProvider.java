package com.calnobex.commons.application.service.event;

/** Stand-in for the maker's framework: found up the controller tree, it gives the event bus. */
public interface EventPublisherSubscriberProvider {
	EventPublisherSubscriber getEventPublisherSubscriber();
}
