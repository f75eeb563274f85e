package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/**
 * The projects area of the main window: it holds the projects tab, which has one tab per open project.
 */
public class RankTrackerLayeredPanelController extends PanelController {
    private RankTrackerProjectsTabController projectTabController;

    @Override
    protected void initController() {
        projectTabController = createSubController(RankTrackerProjectsTabController.class, BorderLayout.CENTER);
    }

    public RankTrackerProjectsTabController getProjectTabController() {
        getContainer();
        return projectTabController;
    }
}
