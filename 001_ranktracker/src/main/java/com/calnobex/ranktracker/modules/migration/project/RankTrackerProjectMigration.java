/*
 * Builds the Rank Tracker project migration from one change set, which is handed to the
 * ProjectMigration base class.
 */
package com.calnobex.ranktracker.modules.migration.project;

import com.calnobex.commons.application.modules.migration.project.ProjectMigration;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.modules.migration.project.changesets.RankTrackerChangeSetC1A1;

/**
 * Upgrades Rank Tracker projects written by older versions.
 */
public class RankTrackerProjectMigration extends ProjectMigration<RankTrackerProject> {
    public RankTrackerProjectMigration(RankTrackerApplicationController applicationController) {
        // The change set gets the same application controller that this migration was created
        // with.
        super(new RankTrackerChangeSetC1A1(applicationController));
    }
}
