package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.commons.mvc.controllers.PresentationController;

/** Stand-in for the maker's framework: the controller of the main window's menu bar. */
public abstract class CommonMenuBarController extends PresentationController {
	protected abstract CommonMenuBarView createApplicationMenuBarView();

	@Override
	protected CommonMenuBarView createView() {
		return createApplicationMenuBarView();
	}

	public CommonMenuBarView getView() {
		return (CommonMenuBarView) getContainer();
	}
}
