package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.views.CommonToolBarView;
import com.calnobex.commons.mvc.controllers.PresentationController;

/** Stand-in for the maker's framework: the controller of the main window's tool bar. */
public abstract class CommonToolBarController extends PresentationController {
	protected abstract CommonToolBarView createApplicationToolBarView();

	@Override
	protected CommonToolBarView createView() {
		return createApplicationToolBarView();
	}

	@Override
	protected void refreshData() {
	}

	public CommonToolBarView getToolBarView() {
		return (CommonToolBarView) getContainer();
	}
}
