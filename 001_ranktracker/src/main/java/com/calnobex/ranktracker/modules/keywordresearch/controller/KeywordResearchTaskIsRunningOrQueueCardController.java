package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;

/**
 * Workspace card of a keyword research main panel; it shows the results controller of the
 * module, which the found keywords of a running or queued search fill in.
 */
public abstract class KeywordResearchTaskIsRunningOrQueueCardController<M extends PresentationController> extends CardController {

    private final Class<M> mainControllerClass;
    private M mainController;

    public KeywordResearchTaskIsRunningOrQueueCardController(Class<M> mainControllerClass) {
        this.mainControllerClass = mainControllerClass;
    }

    @Override
    protected void initController() throws Exception {
        mainController = showCard(mainControllerClass);
    }

    protected M getMainController() {
        return mainController;
    }

    protected abstract void clearFilter();
}
