package com.calnobex.commons.application.service.event;

/** Stand-in for the maker's framework: receives events of the type it was subscribed for. */
public interface Handler<E extends ApplicationEvent> {
	void handle(E event);
}
