package com.calnobex.ranktracker.controllers;

import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.rankingdatatab.controllers.RankingDataPanelController;

/**
 * Rank history of the selected keyword in the engine shown.
 */
public class HistoricalDataPanelController extends RankingDataPanelController {
}
