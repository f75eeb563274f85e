/*
 * Ok/Cancel dialog that starts a rank check on keywords that are already tracked. Its content pane
 * is the SelectSearchEnginesHeaderEntityChooserPanelController. The dialog is the provider of the
 * import settings, the entity list and the entity group. getEntities and setEntities read and
 * write the import-keyword list inside ImportKeywordsSettings, so the settings must be set before
 * either is used, or a NullPointerException follows. On OK, collectData queues one check task for
 * the chosen keywords and search engines.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.provider.EntitiesGroupProvider;
import com.calnobex.commons.application.modules.datagroup.provider.EntitiesProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.List;

public class CheckRankingsDialogController extends OkCancelDialogController implements ImportKeywordsInfoProvider, EntitiesGroupProvider, EntitiesProvider<ITrackedKeyword> {

    private ImportKeywordsSettings importKeywordsSettings;
    private EntitiesGroup entitiesGroup;

    public CheckRankingsDialogController() {
        super(null, new RankTrackerStringKey("dialog.checkRankings"), "checkKeywordsDialog", false, false);
    }

    @Override
    protected void initController() {
        setContentPane(SelectSearchEnginesHeaderEntityChooserPanelController.class);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        // The size is set once, when the view is created.
        view.setSize(SCALED_800_X_600);
    }

    @Override
    public List<ITrackedKeyword> getEntities() {
        // This list and the one written by setEntities are the same field of the settings, which
        // collectData reads later.
        return importKeywordsSettings.getImportKeywords();
    }

    @Override
    public void setEntities(List<ITrackedKeyword> keywords) {
        importKeywordsSettings.setImportKeywords(keywords);
    }

    @Override
    public EntitiesGroup getEntitiesGroup() {
        return entitiesGroup;
    }

    @Override
    public void setEntitiesGroup(EntitiesGroup entitiesGroup) {
        this.entitiesGroup = entitiesGroup;
    }

    @Override
    public ImportKeywordsSettings getImportKeywordsSettings() {
        return importKeywordsSettings;
    }

    @Override
    public void setImportKeywordsSettings(ImportKeywordsSettings importKeywordsSettings) {
        this.importKeywordsSettings = importKeywordsSettings;
    }

    @Override
    protected void collectData() {
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        RankTrackerProjectService projectService = provider.getProjectService();
        List<ITrackedKeyword> keywords = importKeywordsSettings.getImportKeywords();
        List<SearchEngineType> searchEngineTypes = importKeywordsSettings.getSearchEngines();
        // With no keywords there is nothing to check, so no task is queued. The search-engine list
        // is not checked here and is passed to the task as it is.
        if (keywords.isEmpty()) {
            return;
        }
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();
        // Captured before the task is queued. The callback restores this project with the
        // controller path that is active now.
        List<PresentationController> path = applicationController.getActivePresentationControllers(projectService.getProjectId());
        taskService.addCheckRankingsTask(projectService, keywords, searchEngineTypes,
                () -> applicationController.activateProjectControllerWithPath(projectService.getProjectId(), path));
    }
}
