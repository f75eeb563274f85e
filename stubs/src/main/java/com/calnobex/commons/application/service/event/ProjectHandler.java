package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** Stand-in for the maker's framework: passes on only the events of one project. */
public class ProjectHandler<E extends ApplicationEvent> implements Handler<E> {
	private final ProjectId projectId;
	private final Handler<E> handler;

	public ProjectHandler(ProjectId projectId, Handler<E> handler) {
		this.projectId = projectId;
		this.handler = handler;
	}

	@Override
	public void handle(E event) {
		if (!(event instanceof ProjectEvent) || projectId == null || projectId.equals(((ProjectEvent) event).getProjectId()))
			handler.handle(event);
	}
}
