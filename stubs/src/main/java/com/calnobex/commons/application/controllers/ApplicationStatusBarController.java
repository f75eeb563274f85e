package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JLabel;
import java.awt.FlowLayout;

/**
 * Stand-in for the maker's framework: the status bar of the main window. It shows the last notification and the
 * application's own components.
 */
public abstract class ApplicationStatusBarController extends PanelController {
	private final JLabel message = new JLabel(" ");

	@Override
	protected LocalizedPanel createView() {
		return new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
	}

	@Override
	protected void initController() {
		getView().add(message);
		((ApplicationControllerImpl<?>) getApplicationController()).getNotificationManager().addListener(n -> message.setText(n.getText()));
		addApplicationUniqueComponents();
	}

	protected abstract void addApplicationUniqueComponents();

	/** There are no webinars to announce here, so nothing is added. */
	protected void addWebinarComponent() {
	}
}
