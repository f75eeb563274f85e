/*
 * Dialog that shows SerpPanelController's content for the SERP its settings describe. The settings
 * are set from outside and read back through getSettings. A registered loader is stopped before
 * the dialog closes, so a load still running does not go on.
 */
package com.calnobex.ranktracker.modules.serp.controller;

import com.calnobex.commons.application.modules.spscloud.common.controller.DataLoadingProgressPanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.ranktracker.modules.serp.SerpDialogSettings;

/** Popup with the stored SERP of its settings; closing it stops a load still running. */
public class SerpDialogController extends UndecoratedDialogController {
	private SerpDialogSettings settings;
	private DataLoadingProgressPanelController<?> operationStopHandler;

	public SerpDialogController() {
		super("serpDialog", true, false);
	}

	@Override
	protected void initController() {
		setContentPane(SerpPanelController.class);
	}

	public SerpDialogSettings getSettings() {
		return settings;
	}

	public void setSettings(SerpDialogSettings settings) {
		this.settings = settings;
	}

	public void setOperationStopHandler(DataLoadingProgressPanelController<?> operationStopHandler) {
		this.operationStopHandler = operationStopHandler;
	}

	@Override
	public void close() {
		// Null until a loader is registered; in that case closing only closes.
		if (operationStopHandler != null) {
			operationStopHandler.stop();
		}
		// Stopping comes first, then the normal close.
		super.close();
	}
}
