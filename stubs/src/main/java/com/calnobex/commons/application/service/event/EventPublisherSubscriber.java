package com.calnobex.commons.application.service.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the maker's framework: the application's event bus. */
public class EventPublisherSubscriber implements EventPublisher, EventSubscriber {
	private final Map<Class<?>, List<Handler<?>>> handlers = new ConcurrentHashMap<>();

	@Override
	public <E extends ApplicationEvent> void subscribe(Class<E> eventClass, Handler<? super E> handler) {
		handlers.computeIfAbsent(eventClass, c -> new CopyOnWriteArrayList<>()).add(handler);
	}

	@Override
	public void unsubscribe(Class<? extends ApplicationEvent> eventClass, Handler<?> handler) {
		List<Handler<?>> list = handlers.get(eventClass);
		if (list != null)
			list.remove(handler);
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void publish(ApplicationEvent event) {
		handlers.forEach((type, list) -> {
			if (type.isInstance(event))
				for (Handler handler : list)
					handler.handle(event);
		});
	}
}
