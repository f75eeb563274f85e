package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: tabs that all hold a controller of one class (e.g. one per open project). */
public abstract class SingleTypeTabController<P extends PresentationController> extends TabController<P> {
	private final Class<P> tabClass;

	protected SingleTypeTabController(Class<P> tabClass) {
		this.tabClass = tabClass;
	}

	/** Adds a tab with a new controller and brings it to the front. */
	protected P addTab(String title) {
		P controller = addTab(new StringKey(null, title), null, createChild(tabClass));
		activateTab(controller);
		return controller;
	}

	protected void setTabTitle(P controller, String title) {
		getTabView().getTabbedPane().setTitleAt(getTabs().indexOf(controller), title);
	}

	/** Removes the controller's tab and releases the controller. */
	protected void closeTab(P controller) {
		removeTab(controller);
	}
}
