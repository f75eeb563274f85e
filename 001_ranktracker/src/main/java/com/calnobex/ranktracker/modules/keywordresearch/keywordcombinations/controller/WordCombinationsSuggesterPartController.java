/*
 * Drives the word-combinations keyword suggester form by moving the user's keyword list between
 * the view and the shared suggested-keywords provider, all under the word-mix suggester key. A
 * refresh loads the stored keywords into the view once, and collect writes the view's keywords
 * back. validateSettings rejects an empty list, and startSearchTask clears earlier results for
 * this research type and queues a suggestion task. Subclasses supply the concrete view through
 * createContainerView, and the Enter key starts the task through the panel controller.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.view.WordCombinationsSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterValidator;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggestedKeywordsListConsumerProvider;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

public abstract class WordCombinationsSuggesterPartController<V extends WordCombinationsSuggesterPartView> extends KeywordResearchSuggesterPartController {

    /**
     * Assigned in createView, so it is null until the view has been created; every other method
     * reads it.
     */
    protected V panelView;

    @Override
    protected void collect() {
        // Writes the view's current keywords into the provider, where startSearchTask later reads
        // them.
        getSuggestedKeywordsProvider().setSuggestedKeywords(KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE, panelView.getKeywords());
    }

    @Override
    protected void validateSettings() throws ValidationException {
        // An empty list marks the view as being in error. The exception carries a null key, so no
        // message text is attached to it.
        if (panelView.getKeywords().isEmpty()) {
            panelView.setError(true);
            throw new LocalizedValidationException(null);
        }
        // This check runs only when the keyword list is non-empty, because the empty case throws
        // first.
        KeywordResearchSuggesterValidator.validateGoogleAdwordsAccountOptional(this, getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService(), getKeywordCollectorType());
    }

    @Override
    protected void startSearchTask() {
        // Clears any error flag left by an earlier failed validation before the new run starts.
        panelView.setError(false);

        KeywordResearchType keywordResearchType = getKeywordResearchType();
        RankTrackerProjectService projectService = getProjectService();
        // Removes keywords already found for this research type, so results from an earlier run do
        // not mix with the new ones.
        projectService.getFoundSuggestedKeywordService().removeKeywords(keywordResearchType);

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController)getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();

        // The keywords come from the provider rather than the view, so they are whatever collect
        // stored last. The callback records the created task in the TaskIdProvider.
        taskService.addSuggestKeywordsTask(projectService,
                getKeywordSuggesterType(),
                getKeywordCollectorType(),
                keywordResearchType,
                getSuggestedKeywordsProvider().getSuggestedKeywords(KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE),
                task -> getNotNullProvider(TaskIdProvider.class).setTaskId(task));
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = createContainerView();
        // Pressing Enter in the view calls manageTask on the enclosing panel controller. The
        // action is wrapped in ErrorProofAbstractAction.
        panelView.addEnterAction(ErrorProofAbstractAction.newAction(() -> getNotNullProvider(KeywordResearchSuggesterPanelController.class).manageTask()));
        return panelView;
    }

    protected abstract V createContainerView();

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // The consumed flag makes stored keywords load into the view only on the first refresh
        // after they were set. Later refreshes leave the view's keyword text as it is.
        SuggestedKeywordsListConsumerProvider consumerProvider = getSuggestedKeywordsListConsumerProvider();
        if (!consumerProvider.isConsumed(KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE)){
            panelView.setKeywords(getSuggestedKeywordsProvider().getSuggestedKeywords(KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE));
            consumerProvider.consume(KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE);
        }
        // Unlike the keywords, the suggestion list is replaced on every refresh.
        panelView.setSuggestionList(getSuggestionKeywordsList());
    }
}
