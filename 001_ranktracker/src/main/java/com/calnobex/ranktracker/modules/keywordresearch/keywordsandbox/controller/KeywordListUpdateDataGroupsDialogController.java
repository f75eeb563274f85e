/*
 * Builds and runs the "update keywords" dialog for keyword-list entries, turning each data group
 * the user ticked into a background task over the chosen keywords. refreshData prepares a
 * per-group settings map in which only keyword difficulty carries settings, seeded from the
 * keyword list's current search engine. collectData then reads the ticked groups and the entity
 * list, both inherited, and queues one task per ticked group. Those tasks run independently and in
 * a fixed order: SEO/PPC, then difficulty, then Search Console. Both methods reach the project
 * service through the provider lookup in getProjectService.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.modules.datagroup.controllers.UpdateDataGroupsDialogController;
import com.calnobex.commons.application.modules.datagroup.data.UnmodifiedDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDifficultyDataGroupSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class KeywordListUpdateDataGroupsDialogController extends UpdateDataGroupsDialogController<HistoricalKeyword, KeywordDataGroup> {

    /**
     * Holds the difficulty settings made by the latest refreshData and is replaced on every
     * refresh. collectData does not read this field; it asks the settings repository instead.
     */
    private KeywordDifficultyDataGroupSettings keywordDifficultyDataGroupSettings;

    public KeywordListUpdateDataGroupsDialogController() {
        // Passes the panel controller class and the dialog title key. The middle argument is left
        // null.
        super(KeywordListUpdateDataGroupsPanelController.class, null, new RankTrackerStringKey("keywordList.dialog.updateKeywords"));
    }

    @Override
    protected void refreshData() {
        // Settings are rebuilt on each refresh from the list's current search engine type, so a
        // change to the list settings takes effect the next time the dialog refreshes.
        keywordDifficultyDataGroupSettings = new KeywordDifficultyDataGroupSettings(
                getProjectService().getKeywordListService().getKeywordListSettings().getSearchEngineType());
        Map<KeywordDataGroup, DataGroupSettings> dataGroupSettingsMap = new HashMap<>();

        // SEO/PPC and Search Console get null, meaning they have no settings. HashMap accepts null
        // values, so these groups still appear as keys.
        dataGroupSettingsMap.put(KeywordDataGroup.SEO_AND_PPC_ANALYSIS, null);
        dataGroupSettingsMap.put(KeywordDataGroup.KEYWORD_DIFFICULTY, keywordDifficultyDataGroupSettings);
        dataGroupSettingsMap.put(KeywordDataGroup.GOOGLE_SEARCH_CONSOLE, null);

        dataGroupSettingsFactory = new UnmodifiedDataGroupSettingsRepository(dataGroupSettingsMap);
    }

    @Override
    protected void collectData() {
        RankTrackerProjectService projectService = getProjectService();
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();

        // Each group is checked on its own. Ticking all three queues three tasks.
        if (dataGroups.contains(KeywordDataGroup.SEO_AND_PPC_ANALYSIS)) {
            // The task receives an unmodifiable view of entities. It cannot change the list
            // through it, but later changes to entities still show through the view.
            taskService.addUpdateKeywordListSeoAndPpcTask(projectService, Collections.unmodifiableList(entities));
        }
        if (dataGroups.contains(KeywordDataGroup.KEYWORD_DIFFICULTY)) {
            KeywordDifficultyDataGroupSettings settings = (KeywordDifficultyDataGroupSettings) getDataGroupSettingsRepository()
                    .getSettings(KeywordDataGroup.KEYWORD_DIFFICULTY);
            // The assert only runs when assertions are enabled. Without them, an empty selection
            // fails at get(0) with IndexOutOfBoundsException, and any engines after the first are
            // silently ignored.
            assert settings.getSelectedSearchEngines().size() == 1;
            SearchEngineType searchEngineType = settings.getSelectedSearchEngines().get(0);
            taskService.addUpdateKeywordListKeywordDifficultyTask(projectService, searchEngineType, Collections.unmodifiableList(entities));
        }
        if (dataGroups.contains(KeywordDataGroup.GOOGLE_SEARCH_CONSOLE)) {
            // The Search Console task takes query strings rather than keyword objects.
            // Collectors.toList builds a new list, so the task sees a snapshot of the queries
            // tagged with the sandbox source type.
            taskService.addUpdateSearchConsoleMetricsTask(projectService,
                    Collections.unmodifiableList(entities.stream().map(HistoricalKeyword::getQuery).collect(Collectors.toList())), SearchConsoleTaskSourceType.KEYWORD_SANDBOX);
        }
    }

    /**
     * The provider is looked up again on every call rather than cached, so refreshData and
     * collectData each do their own lookup.
     */
    private RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }
}
