/*
 * Controller for a dialog whose only content is the Google Analytics settings panel. The dialog is
 * given a fixed size once its view exists.
 */
package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.application.modules.googleanalytics.controllers.GoogleAnalyticsSettingsPropsPanelController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Connects a Google Analytics profile while a new project is created. The settings panel edits the
 * wizard's settings through GoogleAnalyticsSettingsEditorProvider.
 */
public class NewProjectConnectGoogleAnalyticsProfileDialogController extends OkCancelDialogController {

	public NewProjectConnectGoogleAnalyticsProfileDialogController() {
		// No parent controller is passed. The title comes from the string key, and the last
		// argument is the dialog's identifier string.
		super(null, new RankTrackerStringKey("project.googleSettings.analytics.dialog.title"), "newProjectConnectGoogleAnalyticsProfileDialog");
	}

	@Override
	protected void initController() {
		setContentPane(GoogleAnalyticsSettingsPropsPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// Sets a fixed 470 by 300 size after the view is built, so the panel's preferred size does
		// not decide it.
		view.setSize(470, 300);
	}

	/**
	 * Left empty because the dialog holds no data of its own beyond its content panel.
	 */
	@Override
	protected void refreshData() {
	}
}
