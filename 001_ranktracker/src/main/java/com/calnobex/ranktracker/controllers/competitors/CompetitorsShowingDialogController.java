package com.calnobex.ranktracker.controllers.competitors;

/**
 * Ties the chooser dialog to the visibility panel and adds nothing else.
 */
public class CompetitorsShowingDialogController extends CompetitorsChooseDialogController<CompetitorsShowingPanelController> {
    public CompetitorsShowingDialogController() {
        super(CompetitorsShowingPanelController.class);
    }
}
