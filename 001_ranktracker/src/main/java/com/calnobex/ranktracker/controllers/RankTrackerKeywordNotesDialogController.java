/*
 * Keyword notes dialog whose only setup step installs the keyword notes panel as its content pane.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.CommonNotesDialogController;
import com.calnobex.ranktracker.data.Keyword;

public class RankTrackerKeywordNotesDialogController extends CommonNotesDialogController<Keyword> {

	@Override
	protected void initController() {
		setContentPane(RankTrackerKeywordNotesPanelController.class);
	}
}
