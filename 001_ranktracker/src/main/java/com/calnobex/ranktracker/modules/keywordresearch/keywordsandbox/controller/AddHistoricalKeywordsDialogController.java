/*
 * Finishes the add-keywords dialog for the keyword history list. It stores the entered keywords
 * with their tags, then optionally starts follow-up work on the keywords just created. Grouping
 * runs a categorize operation inside a single-operation dialog, while SEO/PPC checks and keyword
 * difficulty are queued as tasks on the application's task service. The grouping and SEO/PPC
 * choices come from the base class. The keyword difficulty choice comes from the keyword list
 * settings, which AddHistoricalKeywordsPanelController writes through the same keyword list
 * service.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.modules.categorize.carrot.LingoCategorizeService;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.model.googleadwords.GoogleAdsSourceType;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractAddKeywordsDialogController;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.api.IKeywordListSettings;
import com.calnobex.ranktracker.data.service.GoogleAdsSettingsService;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterValidator;
import com.calnobex.ranktracker.util.CategorizeGroupedKeywordsOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.List;

public class AddHistoricalKeywordsDialogController extends AbstractAddKeywordsDialogController {

    public AddHistoricalKeywordsDialogController() {
        super(AddHistoricalKeywordsPanelController.class, new RankTrackerStringKey("keywordList.dialog.addKeywords"));
    }

    @Override
    protected void collectData() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        RankTrackerProjectService projectService = projectServiceProvider.getProjectService();
        KeywordHistoryService service = projectService.getKeywordListService();

        // The returned HistoricalKeyword records, not the raw strings, are what the grouping and
        // tasks below operate on.
        List<HistoricalKeyword> keywords = service.addKeywords(getKeywords(), getTags());

        if (isGroupKeywords()) {
            SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
            // Keywords are categorized by their query text using the project's lexical similarity.
            // Each resulting group title is written back by keyword id, and ThreadSafeUtil hands
            // that update to the dispatch thread.
            dialogController.show(new CategorizeGroupedKeywordsOperation<>(new LingoCategorizeService(getProjectService().getLexicalSimilarity()), keywords, HistoricalKeyword::getQuery,
                                                                           (keyword, groupTitle) -> ThreadSafeUtil.runInDispatchThread(() -> service.updateKeywordGroup(keyword.getId(), groupTitle))));
        }

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();

        if (isCheckSeoAndPpc()) {
            KeywordCollectorService keywordCollectorService = projectService.getKeywordCollectorService();
            GoogleAdsSourceType googleAdsSourceType = keywordCollectorService.getGoogleAdsSourceType();
            // The Google Ads account is validated only when Google Ads is the collector's source
            // type. Other source types go straight to queuing the task.
            if (googleAdsSourceType == GoogleAdsSourceType.GOOGLE_ADS) {
                KeywordResearchSuggesterValidator.validateGoogleAdwordsAccountOptional(this, getGoogleAdwordsSettingsService(), keywordCollectorService.getKeywordCollectorType());
            }
            taskService.addUpdateKeywordListSeoAndPpcTask(projectService, keywords);
        }
        // Unlike the two options above, the difficulty flag and its search engine type are read
        // from the keyword list settings.
        if (getSettings().isCheckKeywordDifficulty()) {
            taskService.addUpdateKeywordListKeywordDifficultyTask(projectService, getSettings().getSearchEngineType(), keywords);
        }
    }

    private IKeywordListSettings getSettings() {
        return getProjectService().getKeywordListService().getKeywordListSettings();
    }

    private GoogleAdsSettingsService getGoogleAdwordsSettingsService() {
        return getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService();
    }

    /**
     * Resolves the project service from the required provider on every call. collectData fetches
     * it the same way into a local variable.
     */
    @Override
    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }
}
