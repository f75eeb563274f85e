/*
 * Dialog that lets the user pick data groups and keywords through
 * KeywordsSelectDataGroupsWithEntitiesChooserPanelController, then queues an update of those
 * groups for the chosen keywords. collectData does no updating itself. It fetches the project
 * service and the application's task service, then adds an update-keyword-data-group task built
 * from the dialog's settings factory, groups and entities.
 */
package com.calnobex.ranktracker.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.UpdateDataGroupsDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.Collections;

public class KeywordsUpdateDataGroupsDialogController extends UpdateDataGroupsDialogController<Keyword, KeywordDataGroup>{

    public KeywordsUpdateDataGroupsDialogController() {
        super(KeywordsSelectDataGroupsWithEntitiesChooserPanelController.class, null, new RankTrackerStringKey("dialog.keywordsUpdateDataGroups"));
    }

    @Override
    protected void collectData() {
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        RankTrackerProjectService projectService = provider.getProjectService();
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();
        // The task receives a read-only view of the dialog's entities list rather than the list
        // itself.
        taskService.addUpdateKeywordDataGroupTask(projectService, dataGroupSettingsFactory, dataGroups, Collections.unmodifiableList(entities));
    }
}
