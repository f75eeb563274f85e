/*
 * Declares an ApplicationMigration typed to the Rank Tracker application controller, with no
 * members of its own beyond a constructor that takes that controller.
 */
package com.calnobex.ranktracker.modules.migration.application;

import com.calnobex.commons.application.modules.migration.application.ApplicationMigration;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;

/**
 * Upgrades the Rank Tracker settings written by older versions.
 */
public class RankTrackerApplicationMigration extends ApplicationMigration<RankTrackerApplicationController> {
    public RankTrackerApplicationMigration(RankTrackerApplicationController applicationController) {
    }
}
