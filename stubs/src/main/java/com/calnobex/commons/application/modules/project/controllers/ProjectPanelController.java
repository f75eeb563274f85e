package com.calnobex.commons.application.modules.project.controllers;

import com.calnobex.commons.application.modules.contextmanager.ProjectContextManager;
import com.calnobex.commons.application.modules.contextmanager.ProjectContextManagerProvider;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.service.event.ProjectAutoClosableEventSubscriber;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;

/**
 * Stand-in for the maker's framework: the panel of one open project. It holds the project and its services
 * and shows one sub-controller (the project's module tabs).
 */
public abstract class ProjectPanelController<T extends PresentationController, P extends Project> extends PanelController
		implements ProjectInfoProvider<P>, ProjectServiceProvider<ProjectService>, ProjectContextManagerProvider {
	private final Class<T> subControllerClass;
	private T subController;
	private P project;
	private ProjectService projectService;
	private ProjectAutoClosableEventSubscriber subscriber;
	private final ProjectContextManager projectContextManager = new ProjectContextManager();

	protected ProjectPanelController(Class<T> subControllerClass) {
		this.subControllerClass = subControllerClass;
	}

	@Override
	protected void initController() {
		subController = createSubController(subControllerClass, BorderLayout.CENTER);
	}

	@SuppressWarnings("unchecked")
	public void setProject(P project) {
		this.project = project;
		projectService = ((ApplicationControllerImpl<P>) getApplicationController()).createProjectService(project);
		if (subscriber != null)
			subscriber.close();
		subscriber = new ProjectAutoClosableEventSubscriber(((ApplicationControllerImpl<?>) getApplicationController()).getEventPublisherSubscriber());
		registerListeners(subscriber);
		invalidateData();
	}

	protected abstract void registerListeners(ProjectAutoClosableEventSubscriber subscriber);

	public abstract void setButtonsEnabled();

	@Override
	public P getProject() {
		return project;
	}

	@Override
	public ProjectService getProjectService() {
		return projectService;
	}

	@Override
	public ProjectContextManager getProjectContextManager() {
		return projectContextManager;
	}

	public T getSubController() {
		return subController;
	}

	@Override
	protected void refreshData() {
		if (subController != null)
			subController.invalidateData();
	}

	@Override
	protected void released() {
		if (subscriber != null)
			subscriber.close();
	}
}
