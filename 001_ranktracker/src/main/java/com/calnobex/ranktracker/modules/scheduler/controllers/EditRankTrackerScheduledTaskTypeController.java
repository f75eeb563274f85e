/*
 * Edit controller for scheduled task types that tells its parent which card controller class to
 * use.
 */
package com.calnobex.ranktracker.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskTypeController;

public class EditRankTrackerScheduledTaskTypeController extends EditScheduledTaskTypeController {
    public EditRankTrackerScheduledTaskTypeController() {
        super(EditRankTrackerScheduledTaskTypeCardController.class);
    }
}
