package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** Chooses the project's search engines in a dialog; OK stores the ticked ones as the used list. */
public class RankTrackerUseSearchEnginesDialogController extends OkCancelDialogController {
	public RankTrackerUseSearchEnginesDialogController() {
		super(null, new RankTrackerStringKey("dialog.useSearchEngines.title"), "useSearchEnginesDialog");
	}

	@Override
	protected void initController() {
		setContentPane(PreferencesRankTrackerUseSearchEnginesPanelController.class);
	}
}
