package com.calnobex.commons.mvc.controllers;

import java.awt.BorderLayout;

/**
 * Stand-in for the maker's framework: a centre controller with a summary controller above it; the summary is
 * shown only while collapsed.
 */
public abstract class CollapsiblePanelController<S extends PresentationController, C extends PresentationController> extends PanelController implements Collapsible {
	private final Class<S> collapsedClass;
	private final Class<C> centerClass;
	private S collapsedController;
	private C centerController;

	protected CollapsiblePanelController(Class<S> collapsedClass, Class<C> centerClass) {
		this.collapsedClass = collapsedClass;
		this.centerClass = centerClass;
	}

	@Override
	protected void initController() throws Exception {
		collapsedController = addChildContainerHandler(collapsedClass, c -> getView().add(c, BorderLayout.NORTH));
		centerController = addChildContainerHandler(centerClass, c -> getView().add(c, BorderLayout.CENTER));
		collapse(false);
	}

	@Override
	public void collapse(boolean collapse) {
		collapsedController.getContainer().setVisible(collapse);
		getView().revalidate();
	}

	public S getCollapsedController() {
		return collapsedController;
	}

	public C getCenterController() {
		return centerController;
	}
}
