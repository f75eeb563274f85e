package com.calnobex.ranktracker.controllers;

import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.rankingdatatab.controllers.RankingDataPanelController;

import java.awt.BorderLayout;

/**
 * Rank history of the selected keyword in the engine shown.
 */
public class HistoricalDataPanelController extends RankingDataPanelController {
	private SearchEngineTypePanelController searchEngineTypePanelController;

	/** An engine chooser above the history, made on first request. */
	public SearchEngineTypePanelController getSearchEngineTypePanelController() {
		if (searchEngineTypePanelController == null)
			searchEngineTypePanelController = createSubController(SearchEngineTypePanelController.class, BorderLayout.NORTH);
		return searchEngineTypePanelController;
	}
}
