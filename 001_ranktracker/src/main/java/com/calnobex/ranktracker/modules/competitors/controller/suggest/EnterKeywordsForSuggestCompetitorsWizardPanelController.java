/*
 * Wizard step that hosts the keyword and search engine entry panel and always leads on to the scan
 * page.
 */
package com.calnobex.ranktracker.modules.competitors.controller.suggest;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/**
 * First page of the competitor suggestion: the keywords and the search engine.
 */
public class EnterKeywordsForSuggestCompetitorsWizardPanelController extends ContainerWizardPanelController<EnterKeywordsForSuggestCompetitorsPanelController> {

    public EnterKeywordsForSuggestCompetitorsWizardPanelController() {
        super(EnterKeywordsForSuggestCompetitorsPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The next page is fixed, whatever was entered.
        return SuggestCompetitorsOperationWizardPanelController.class;
    }
}
