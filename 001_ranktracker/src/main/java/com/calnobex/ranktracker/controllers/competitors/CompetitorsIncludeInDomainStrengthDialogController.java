package com.calnobex.ranktracker.controllers.competitors;

/**
 * Ties the chooser dialog to the domain-strength panel and adds nothing else.
 */
public class CompetitorsIncludeInDomainStrengthDialogController extends CompetitorsChooseDialogController<CompetitorsIncludeInDomainStrengthPanelController> {
    public CompetitorsIncludeInDomainStrengthDialogController() {
        super(CompetitorsIncludeInDomainStrengthPanelController.class);
    }
}
