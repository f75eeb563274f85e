/*
 * Card controller that, on init, shows the results controller class named by the subclass and
 * keeps the returned instance, so subclasses can act on it, for example by clearing its table
 * filter.
 */
package com.calnobex.ranktracker.modules.competitorresearch.controller;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;

/**
 * Workspace card of a competitor research main panel; it shows the results controller of the
 * module.
 */
public abstract class CompetitorResearchTaskRunningQueueController<M extends PresentationController> extends CardController {

    private final Class<M> mainControllerClass;
    private M mainController;

    public CompetitorResearchTaskRunningQueueController(Class<M> mainControllerClass) {
        this.mainControllerClass = mainControllerClass;
    }

    @Override
    protected void initController() throws Exception {
        mainController = showCard(mainControllerClass);
    }

    protected M getMainController() {
        // Null until initController has run.
        return mainController;
    }

    public abstract void clearTableFilter();
}
