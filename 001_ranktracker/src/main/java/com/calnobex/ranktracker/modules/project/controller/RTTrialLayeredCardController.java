package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.ranktracker.controllers.RankTrackerLicensePanelController;

/**
 * Content of the main window: the projects area, or the trial message that covers it when the licence
 * limits are reached.
 */
public class RTTrialLayeredCardController extends CardController {
    public RankTrackerLayeredPanelController showLayeredController() {
        return showCard(RankTrackerLayeredPanelController.class);
    }

    public void showTrialMessage() {
        showCard(RankTrackerLicensePanelController.class);
    }

    public boolean isTrialMessageShowed() {
        return getActiveController() instanceof RankTrackerLicensePanelController;
    }
}
