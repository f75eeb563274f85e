/*
 * Main TF-IDF panel controller: it passes the class of its suggester panel controller and the
 * class of its running-or-queued task card controller to the shared keyword research main panel
 * base.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchMainPanelController;

public class TFIDFMainPanelController extends KeywordResearchMainPanelController<TFIDFMainSuggesterPanelController,
		TFIDFTaskIsRunningOrQueueCardController> {
	public TFIDFMainPanelController() {
		super(TFIDFMainSuggesterPanelController.class, TFIDFTaskIsRunningOrQueueCardController.class);
	}
}
