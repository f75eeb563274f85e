/*
 * Wizard step that hosts the scan's operation panel and then leads on to the page for choosing
 * among the domains found.
 */
package com.calnobex.ranktracker.modules.competitors.controller.suggest;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/**
 * Second page of the competitor suggestion: scans the result pages of the keywords.
 */
public class SuggestCompetitorsOperationWizardPanelController extends OperationWizardPanelController<SuggestCompetitorsOperationPanelController> {

    public SuggestCompetitorsOperationWizardPanelController() {
        super(SuggestCompetitorsOperationPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The next page is fixed.
        return ChooseCompetitorsWizardPanelController.class;
    }
}
