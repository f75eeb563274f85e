package com.calnobex.ranktracker.modules.migration.project;

import com.calnobex.commons.application.modules.migration.project.ProjectMigration;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.RankTrackerProject;

/**
 * Upgrades Rank Tracker projects written by older versions.
 */
public class RankTrackerProjectMigration extends ProjectMigration<RankTrackerProject> {
    public RankTrackerProjectMigration(RankTrackerApplicationController applicationController) {
    }
}
