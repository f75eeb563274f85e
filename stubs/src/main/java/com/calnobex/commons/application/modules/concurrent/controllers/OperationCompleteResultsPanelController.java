package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the panel after an operation, showing the results panel of the class given. */
public abstract class OperationCompleteResultsPanelController extends PanelController {
	private final Class<? extends PresentationController> infoType;

	protected OperationCompleteResultsPanelController(Class<? extends PresentationController> infoType) {
		this.infoType = infoType;
	}

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		addChildContainerHandler(infoType, c -> view.add(c, BorderLayout.CENTER));
		return view;
	}
}
