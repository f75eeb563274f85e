/*
 * Adapts the inherited status bar: its refresh does nothing, and its application-specific
 * components are just the webinar component.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.application.controllers.ApplicationStatusBarController;

public class RankTrackerStatusBarPanelController extends ApplicationStatusBarController {
	
    /**
     * Left empty, so refreshing loads no data of its own.
     */
    @Override
    protected void refreshData() {
    }

    protected void addApplicationUniqueComponents() {
        addWebinarComponent();
    }
}
