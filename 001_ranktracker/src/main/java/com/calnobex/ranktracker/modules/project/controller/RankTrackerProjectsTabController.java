/*
 * Manages the tabs of open rank-tracking projects. It supplies the new-project dialog, deletes a
 * project's cache folder once the project has loaded, and gates a menu item and a toolbar button
 * on whether any project is open. It also queues one rank check per open project that has tracked
 * keywords, which the toolbar's check-all button triggers through checkAllProjects.
 * setButtonsEnabled casts the application's menu bar and toolbar views to their rank-tracker
 * types, so those views must be in use.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.CommonMenuBarController;
import com.calnobex.commons.application.controllers.CommonToolBarController;
import com.calnobex.commons.application.controllers.IAddNewProjectDialog;
import com.calnobex.commons.application.modules.project.controllers.OpenNewProjectsTabController;
import com.calnobex.commons.mvc.util.ApplicationIOUtils;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.newproject.controller.NewProjectDialogController;
import com.calnobex.ranktracker.modules.project.view.RankTrackerMenuBarView;
import com.calnobex.ranktracker.modules.project.view.RankTrackerToolBarView;
import com.calnobex.ranktracker.modules.targetkeywords.controller.TargetKeywordsTabController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller.RankTrackingSplitPaneController;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.ArrayList;
import java.util.List;

public class RankTrackerProjectsTabController extends OpenNewProjectsTabController<RankTrackerProjectPanelController, RankTrackerProject> {

    public RankTrackerProjectsTabController() {
        // The panel controller class handed to the base class is the same type the class is
        // parameterized on.
        super(RankTrackerProjectPanelController.class);
    }

    @Override
    protected IAddNewProjectDialog<RankTrackerProject> getAddNewProjectDialogController() {
        return createDialog(NewProjectDialogController.class);
    }

    @Override
    protected void projectLoaded(RankTrackerProject project) {
        super.projectLoaded(project);

        // The base-class load handling runs first, then the cache folder for this project's URL
        // under the application constants is deleted on every load.
        ApplicationIOUtils.deleteCacheFolder(getApplicationController().getApplicationConstants(), project.getProjectUrl());
    }

    @Override
    public void setButtonsEnabled() {
        super.setButtonsEnabled();

        ApplicationControllerImpl<?> applicationController = (ApplicationControllerImpl)getApplicationController();

        CommonMenuBarController applicationMenuBarController = applicationController.getApplicationMenuBarController();
        // Casting through Object lets the compiler accept the conversion from getView's declared
        // type; at runtime it throws ClassCastException if the view is not a
        // RankTrackerMenuBarView.
        RankTrackerMenuBarView rankTrackerMenuBarView = (RankTrackerMenuBarView) (Object) applicationMenuBarController.getView();
        // This item and the check-all button below are enabled only while hasOpenProject is true,
        // so with no tab open both are off.
        rankTrackerMenuBarView.getRemoveDateRageMenuItem().setEnabled(hasOpenProject());

        CommonToolBarController toolBarController = applicationController.getApplicationToolBarController();
        RankTrackerToolBarView toolBarView = (RankTrackerToolBarView) toolBarController.getToolBarView();
        toolBarView.getCheckAllProjectsButtonHolder().setEnabled(hasOpenProject());


    }

    // Queues a rank check for every open project that has tracked keywords
    void checkAllProjects() {

        // Short names of every project that gets a task, gathered so one notification can cover
        // them all.
        List<String> projectsNames = new ArrayList<>();
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();

        // The loop walks an array copy of the tabs sized by getTabCount rather than the live tab
        // collection.
        RankTrackerProjectPanelController[] projectPanelControllers = getTabs().toArray(new RankTrackerProjectPanelController[getTabCount()]);

        for(RankTrackerProjectPanelController projectPanelController : projectPanelControllers) {
            RankTrackerProjectService projectService = (RankTrackerProjectService) projectPanelController.getProjectService();

            List<ITrackedKeyword> keywords = projectService.getTrackedKeywordsService().getKeywords();
            // A project with no tracked keywords is skipped entirely: no task is queued and its
            // name is left out of the notification.
            if(keywords.isEmpty()) continue;

            projectsNames.add(projectService.getShortName());
            List<SearchEngineType> useSearchEngineList = projectService.getSearchEngines();

            RankTrackerTaskService taskService = applicationController.getTaskService();
            // The callback reactivates the project by its id and opens its target-keywords tab and
            // rank-tracking pane.
            taskService.addCheckRankingsTask(projectService, keywords, useSearchEngineList, false, () -> {

                applicationController.activateProjectControllerWithPath(projectService.getProjectId())
                        .activate(TargetKeywordsTabController.class)
                        .activate(RankTrackingSplitPaneController.class);

            }, false);
        }

        // For example, with three open tabs where one has no keywords, two tasks are queued and
        // one notification lists two names; if no project has keywords, no notification is shown.
        if(!projectsNames.isEmpty()) {
            applicationController.getNotificationManager()
                    .addNotification(applicationController.getTaskNotificationFactory()
                            .createAddNotification(RankTrackerTaskType.CHECK_RANKINGS, projectsNames));
        }
    }
}
