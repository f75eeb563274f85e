package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.modules.notifmanager.Notification;
import com.calnobex.commons.gui.ClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.os.Platform;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import java.awt.FlowLayout;

/**
 * Stand-in for the maker's framework: the status bar of the main window. It shows the last notification, as a link
 * that runs the notification's action when it has one, and the application's own components.
 */
public abstract class ApplicationStatusBarController extends PanelController {
	private final JLabel message = new JLabel(" ");
	private final ClickableLabel link = new ClickableLabel();
	private Runnable action;

	@Override
	protected LocalizedPanel createView() {
		return new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
	}

	@Override
	protected void initController() {
		getView().add(message);
		getView().add(link);
		link.setVisible(false);
		link.addActionListener(e -> action.run());
		((ApplicationControllerImpl<?>) getApplicationController()).getNotificationManager().addListener(n -> SwingUtilities.invokeLater(() -> showNotification(n)));
		addApplicationUniqueComponents();
	}

	private void showNotification(Notification notification) {
		action = notification.getAction();
		message.setText(notification.getText());
		link.setText(notification.getText());
		message.setVisible(action == null);
		link.setVisible(action != null);
	}

	protected abstract void addApplicationUniqueComponents();

	/** The link to the maker's webinars, opened in the system browser. */
	protected void addWebinarComponent() {
		LocalizedClickableLabel link = new LocalizedClickableLabel(new CommonsStringKey("statusbar.webinar"), "webinarLink");
		link.addActionListener(e -> Platform.openURL("https://www.guide-host.example/webinars/"));
		getView().add(link);
	}
}
