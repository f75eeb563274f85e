package com.calnobex.commons.application.modules.bind;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ApplicationEvent;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.service.event.Handler;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.bind.BinderHolder;

/** Stand-in for the maker's framework: a subscription to the events of one project, dropped on unbind. */
public class ProjectEventBinder<E extends ApplicationEvent> extends ApplicationEventBinder<E> {
	public ProjectEventBinder(BinderHolder holder, EventSubscriber subscriber, ProjectId projectId, Class<E> eventClass, Handler<? super E> handler) {
		super(holder, subscriber, eventClass, new ProjectHandler<E>(projectId, handler::handle));
	}

	public ProjectEventBinder(BinderHolder holder, EventPublisherSubscriberProvider provider, ProjectId projectId, Class<E> eventClass, Handler<? super E> handler) {
		this(holder, provider.getEventPublisherSubscriber(), projectId, eventClass, handler);
	}
}
