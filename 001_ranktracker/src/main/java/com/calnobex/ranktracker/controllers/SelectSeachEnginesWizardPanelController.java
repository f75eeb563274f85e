/*
 * Wizard step that embeds the search engine selection panel, which the superclass creates from the
 * class passed in, and then moves on to the keyword position scan step.
 * ScanKeywordsWizardDialogController opens on this step unless its first import settings already
 * name search engines. The header text comes from a bundle key built from headerStringKey.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class SelectSeachEnginesWizardPanelController extends ContainerWizardPanelController<RankTrackerSelectSearchEnginesPanelController> {
    private static final String headerStringKey = "".intern();

    public SelectSeachEnginesWizardPanelController() {
        super(RankTrackerSelectSearchEnginesPanelController.class);
    }

    public Class<? extends WizardPanelController> getNextController() {
        return ScanKeywordPositionWizardPanelController.class;
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(headerStringKey));
    }
}
