package com.calnobex.commons.mvc.controllers.wizard;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;

/** Stand-in for the maker's framework: a wizard page that shows one child controller; its checks run with the page's. */
public abstract class ContainerWizardPanelController<T extends PresentationController> extends WizardPanelController {
	private final Class<? extends T> type;
	private T containerController;

	protected ContainerWizardPanelController(Class<? extends T> type) {
		this.type = type;
	}

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		containerController = addChildContainerHandler(type, c -> view.add(c, BorderLayout.CENTER));
		return view;
	}

	public T getContainerController() {
		return containerController;
	}
}
