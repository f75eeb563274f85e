package com.calnobex.commons.application.views;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

/** Stand-in for the maker's framework: the Window menu; each item brings a module of the current project to the front. */
public class WindowMenu extends LocalizedMenu {
	private final Controller controller;

	public WindowMenu(Controller controller) {
		super(new CommonsStringKey("menu.window"), "windowMenu");
		this.controller = controller;
	}

	public void addTab(StringKey key, Class<?> controllerClass) {
		LocalizedMenuItem item = new LocalizedMenuItem(key);
		item.addActionListener(e -> {
			ApplicationControllerImpl<?> app = (ApplicationControllerImpl<?>) controller.getApplicationController();
			if (app.getProject() != null)
				app.activateProjectControllerWithPath(app.getProject().getProjectId()).activate(controllerClass);
		});
		add(item);
	}
}
