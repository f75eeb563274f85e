package com.calnobex.commons.application.service.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: subscriptions of a project panel, all dropped when it closes. */
public class ProjectAutoClosableEventSubscriber implements AutoCloseable {
	private final EventSubscriber subscriber;
	private final List<Object[]> subscriptions = new ArrayList<>();

	public ProjectAutoClosableEventSubscriber(EventSubscriber subscriber) {
		this.subscriber = subscriber;
	}

	public <E extends ApplicationEvent> void subscribe(Class<E> eventClass, Handler<? super E> handler) {
		subscriber.subscribe(eventClass, handler);
		subscriptions.add(new Object[]{eventClass, handler});
	}

	@Override
	@SuppressWarnings("unchecked")
	public void close() {
		for (Object[] s : subscriptions)
			subscriber.unsubscribe((Class<? extends ApplicationEvent>) s[0], (Handler<?>) s[1]);
		subscriptions.clear();
	}
}
