package com.calnobex.commons.application.modules.bind;

import com.calnobex.commons.application.service.event.ApplicationEvent;
import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.service.event.Handler;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

/** Stand-in for the maker's framework: a subscription to an application event, dropped on unbind. */
public class ApplicationEventBinder<E extends ApplicationEvent> extends Binder {
	private final EventSubscriber subscriber;
	private final Class<E> eventClass;
	private final Handler<? super E> handler;

	public ApplicationEventBinder(BinderHolder holder, EventSubscriber subscriber, Class<E> eventClass, Handler<? super E> handler) {
		super(holder);
		this.subscriber = subscriber;
		this.eventClass = eventClass;
		this.handler = handler;
		subscriber.subscribe(eventClass, handler);
	}

	@Override
	protected void unbind() {
		subscriber.unsubscribe(eventClass, handler);
	}
}
