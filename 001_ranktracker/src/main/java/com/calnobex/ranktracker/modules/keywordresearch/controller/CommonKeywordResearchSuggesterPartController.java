/*
 * Implements a suggester part that takes seed keywords typed into a chips view. collect copies
 * them into the shared suggested-keywords provider, and validation requires at least one.
 * startSearchTask clears earlier found keywords for the research type and queues a
 * suggest-keywords task. Refresh fills the view from the provider at most once per consumer cycle,
 * then loads the suggestion list. Pressing Enter in the view calls the panel controller's
 * manageTask, so typing and clicking search follow the same validate-collect-start path.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterValidator;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggestedKeywordsListConsumerProvider;
import com.calnobex.ranktracker.modules.keywordresearch.view.ChipsSuggesterPartView;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

public abstract class CommonKeywordResearchSuggesterPartController<V extends ChipsSuggesterPartView> extends KeywordResearchSuggesterPartController {

    /**
     * Set by createView from the subclass factory; every other method assumes it already exists.
     */
    protected V panelView;


    @Override
    protected void collect() {
        getSuggestedKeywordsProvider().setSuggestedKeywords(panelView.getKeywords());
    }

    @Override
    protected void validateSettings() throws ValidationException {
        // An empty chip list marks the view as in error and aborts. manageTask catches the
        // exception and requests focus, so no task starts.
        if (panelView.getKeywords().isEmpty()) {
            panelView.setError(true);
            throw new LocalizedValidationException(null);
        }

        KeywordResearchSuggesterValidator.validateGoogleAdwordsAccountOptional(this, getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService(), getKeywordCollectorType());
    }

    @Override
    protected void startSearchTask() {
        // Clears any error mark left from an earlier failed validation.
        panelView.setError(false);

        KeywordResearchType keywordResearchType = getKeywordResearchType();

        RankTrackerProjectService projectService = getProjectService();
        // Removes found keywords of this research type before queuing, so the new run starts from
        // an empty result set.
        projectService.getFoundSuggestedKeywordService()
                .removeKeywords(keywordResearchType);

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();
        taskService.addSuggestKeywordsTask(projectService,
                getKeywordSuggesterType(),
                getKeywordCollectorType(),
                keywordResearchType,
                getSuggestedKeywordsProvider().getSuggestedKeywords(),
                (task) -> getNotNullProvider(TaskIdProvider.class).setTaskId(task));
    }

    @Override
    protected LocalizedPanel createView() {
        this.panelView = createContainerView();
        this.panelView.addEnterTextAction(ErrorProofAbstractAction.newAction(() -> getNotNullProvider(KeywordResearchSuggesterPanelController.class).manageTask()));
        return this.panelView;
    }

    protected abstract V createContainerView();

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        panelView.setError(false);

        SuggestedKeywordsListConsumerProvider consumerProvider = getSuggestedKeywordsListConsumerProvider();
        // The consumed flag stops provider data from overwriting chips on every refresh. Only a
        // refresh that finds the flag unset copies the keywords in, and it then sets the flag.
        if (!consumerProvider.isConsumed()) {
            panelView.setKeywords(getSuggestedKeywordsProvider().getSuggestedKeywords());
            consumerProvider.consume();
        }

        panelView.setSuggestionList(getSuggestionKeywordsList());
    }
}
