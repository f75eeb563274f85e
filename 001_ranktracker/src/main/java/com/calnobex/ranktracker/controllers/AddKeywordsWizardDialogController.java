/*
 * Wizard dialog that starts on the ImportKeywordsPanelController page and acts as the
 * ImportKeywordsInfoProvider, so the pages read and write one shared ImportKeywordsSettings. When
 * the wizard finishes, collectData adds the new keywords and their tags through the project's
 * tracked-keyword service. It then queues a rank check for the keywords that service returns, but
 * only if any search engines were chosen. The settings must be set before collectData runs.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.controllers.ImportKeywordsPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.List;

public class AddKeywordsWizardDialogController extends WizardDialogController implements ImportKeywordsInfoProvider {

    /**
     * Settings shared with the wizard pages through the provider getter and setter. They stay null
     * until setImportKeywordsSettings is called.
     */
    private ImportKeywordsSettings importKeywordsSettings;

    public AddKeywordsWizardDialogController() {
        super(ImportKeywordsPanelController.class, new RankTrackerStringKey("dialog.import"), "addKeywordsWizardDialog");
    }

    @Override
    protected void refreshData() throws Exception {
    }

    @Override
    protected void collectData() {
        // Keywords are added first because the tracked-keyword objects that come back are the
        // input for the check task.
        List<ITrackedKeyword> trackedKeywords = addKeywords();
        addCheckRankingsTask(trackedKeywords);
    }

    private List<ITrackedKeyword> addKeywords() {
        RankTrackerProjectService projectService = getProjectService();
        TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
        return trackedKeywordsService.addKeywords(importKeywordsSettings.getNewKeywords(), importKeywordsSettings.getTags());
    }

    private void addCheckRankingsTask(List<ITrackedKeyword> trackedKeywords) {
        RankTrackerProjectService projectService = getProjectService();
        List<SearchEngineType> searchEngineTypes = importKeywordsSettings.getSearchEngines();
        // With no search engines chosen, the keywords are still added but no check task is queued.
        if (!searchEngineTypes.isEmpty()) {
            RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
            RankTrackerTaskService taskService = applicationController.getTaskService();

            // The active controller path is captured now. The callback passed to the task closes
            // over it and reactivates this project with the same path.
            List<PresentationController> path = applicationController.getActivePresentationControllers(projectService.getProjectId());

            taskService.addCheckRankingsTask(projectService, trackedKeywords, searchEngineTypes,
                    () -> applicationController.activateProjectControllerWithPath(projectService.getProjectId(), path));
        }
    }

    private RankTrackerProjectService getProjectService() {
        // The provider is looked up by its raw class and used with the project-service type
        // parameter.
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    @Override
    public ImportKeywordsSettings getImportKeywordsSettings() {
        return importKeywordsSettings;
    }

    @Override
    public void setImportKeywordsSettings(ImportKeywordsSettings importKeywordsSettings) {
        this.importKeywordsSettings = importKeywordsSettings;
    }
}
