package com.calnobex.commons.application.service.event;

/** Stand-in for the maker's framework: registers handlers for an event class (and its subclasses). */
public interface EventSubscriber {
	<E extends ApplicationEvent> void subscribe(Class<E> eventClass, Handler<? super E> handler);

	void unsubscribe(Class<? extends ApplicationEvent> eventClass, Handler<?> handler);
}
