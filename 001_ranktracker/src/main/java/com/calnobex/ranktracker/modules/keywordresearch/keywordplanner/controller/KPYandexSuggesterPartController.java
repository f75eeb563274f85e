/*
 * Controller for a keyword planner suggester part whose input is a list of keywords in a view of
 * type V. createView must run first because it sets panelView and wires the connect button and the
 * Enter action. refreshData loads the shared keywords into the view once and sets the suggestion
 * list. It also subscribes to Google Ads, Yandex Wordstat and source type events, each of which
 * re-runs refreshView. collect copies the view's keywords into the shared provider,
 * validateSettings checks them and the account for the chosen source, and startSearchTask queues a
 * search for all of them. released unbinds the three subscriptions.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.application.service.event.GoogleAdsSettingsUpdatedEvent;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.service.GoogleAdsSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.event.GoogleAdsSourceTypeChangedEvent;
import com.calnobex.ranktracker.data.service.event.YandexWordstatAccountUpdatedEvent;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view.KPYandexSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterValidator;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggestedKeywordsListConsumerProvider;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

public abstract class KPYandexSuggesterPartController<V extends KPYandexSuggesterPartView> extends KeywordResearchSuggesterPartController {
    /**
     * One holder per event subscription made in refreshData; released unbinds each of the three.
     */
    private BinderHolder googleAccountBinderHolder = new BinderHolder.SimpleBinderHolder();
    private BinderHolder yandexAccountBinderHolder = new BinderHolder.SimpleBinderHolder();
    private BinderHolder sourceTypeBinderHolder = new BinderHolder.SimpleBinderHolder();

    protected V panelView;

    @Override
    protected void collect() {
        // The whole keyword list from the view replaces the provider's keywords, and
        // startSearchTask passes that list to the task unchanged.
        getSuggestedKeywordsProvider().setSuggestedKeywords(panelView.getKeywords());
    }

    @Override
    protected void validateSettings() throws ValidationException {
        // An empty keyword list flags the view and raises a validation error with no message key.
        if (panelView.getKeywords().isEmpty()) {
            panelView.setError(true);
            throw new LocalizedValidationException(null);
        }

        // User must be connected to a valid account of the selected source
        KeywordSuggestorType suggesterList = getKeywordSuggesterType();
        // Google planner and forecast sources need a Google Ads account and Yandex Wordstat needs
        // a Wordstat account. Any other source type skips the account check.
        if (suggesterList == KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE || suggesterList == KeywordSuggestorList.GOOGLE_FORECAST_SUGGESTOR_TYPE) {
            KeywordResearchSuggesterValidator.validateGoogleAdwordsAccount(this, getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService());
        } else if (suggesterList == KeywordSuggestorList.YANDEX_WORDSTAT_SUGGESTOR_TYPE) {
            KeywordResearchSuggesterValidator.validateYandexWordstatAccount(this, getProjectService().getKeywordCollectorService());
        }
    }

    @Override
    protected void startSearchTask() {
        RankTrackerProjectService projectService = getProjectService();
        // Old KEYWORD_PLANNER results are cleared first so the results hold only this run.
        projectService.getFoundSuggestedKeywordService().removeKeywords(KeywordResearchType.KEYWORD_PLANNER);

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) this.getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();
        // The callback hands the created task to the TaskIdProvider so the running search can be
        // tracked.
        taskService.addSuggestKeywordsTask(projectService, getKeywordSuggesterType(), getKeywordCollectorType(), KeywordResearchType.KEYWORD_PLANNER, getSuggestedKeywordsProvider().getSuggestedKeywords(), (task) -> {
            this.getNotNullProvider(TaskIdProvider.class).setTaskId(task);
        });
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = createContainerView();
        panelView.getConnectButton().addActionListener((e) -> {
            connectAccount();
        });
        // Enter in the view's text input triggers manageTask on the panel controller, the same as
        // the search action.
        panelView.addEnterTextAction(() -> {
            this.getNotNullProvider(KeywordResearchSuggesterPanelController.class).manageTask();
        });
        return panelView;
    }

    protected abstract V createContainerView();

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
        // Resets any error flag from an earlier failed validation before the data is reloaded.
        panelView.setError(false);

        //fill data from providers
        SuggestedKeywordsListConsumerProvider consumerProvider = this.getSuggestedKeywordsListConsumerProvider();
        // Keywords are copied into the view only while the shared list is unconsumed, then marked
        // consumed, so a later refresh does not overwrite the user's edits.
        if (!consumerProvider.isConsumed()) {
            panelView.setKeywords(getSuggestedKeywordsProvider().getSuggestedKeywords());
            consumerProvider.consume();
        }

        //and panel listeners
        panelView.setSuggestionList(getSuggestionKeywordsList());

        // Re-subscribes for this project so that account or source type changes re-run
        // refreshView.
        new ProjectEventBinder<>(googleAccountBinderHolder, getEventPublisherSubscriber(), getProjectService().getProjectId(), GoogleAdsSettingsUpdatedEvent.class, (event) -> {
            refreshView();
        });
        new ProjectEventBinder<>(yandexAccountBinderHolder, getEventPublisherSubscriber(), getProjectService().getProjectId(), YandexWordstatAccountUpdatedEvent.class, (event) -> {
            refreshView();
        });
        new ProjectEventBinder<>(sourceTypeBinderHolder, getEventPublisherSubscriber(), getProjectService().getProjectId(), GoogleAdsSourceTypeChangedEvent.class, (event) -> {
            refreshView();
        });

        refreshView();
    }

    @Override
    protected void released() {
        Binder.unbind(googleAccountBinderHolder);
        Binder.unbind(yandexAccountBinderHolder);
        Binder.unbind(sourceTypeBinderHolder);
    }

    private void connectAccount() {
        // Picks the account check that matches the current source, then refreshes the view on
        // success. A validation failure is caught and ignored, and a source with no account check
        // just refreshes.
        KeywordSuggestorType suggesterList = getKeywordSuggesterType();
        try {
            if (suggesterList == KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE || suggesterList == KeywordSuggestorList.GOOGLE_FORECAST_SUGGESTOR_TYPE) {
                KeywordResearchSuggesterValidator.validateGoogleAdwordsAccount(this, getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService());
            } else if (suggesterList == KeywordSuggestorList.YANDEX_WORDSTAT_SUGGESTOR_TYPE) {
                KeywordResearchSuggesterValidator.validateYandexWordstatAccount(this, getProjectService().getKeywordCollectorService());
            }
            refreshView();
        } catch (LocalizedValidationException ignored) {
        }
    }

    /**
     * With a Google or Yandex source, the search button and settings are visible only when a
     * matching account exists, e.g. Wordstat without an account hides both. Any other source shows
     * both.
     */
    private void refreshView() {
        KeywordSuggestorType suggesterList = getKeywordSuggesterType();
        LocalizedButton searchButton = getNotNullProvider(KeywordResearchSuggesterPanelController.class).getSearchButton();
        if (suggesterList == KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE || suggesterList == KeywordSuggestorList.GOOGLE_FORECAST_SUGGESTOR_TYPE) {
            GoogleAdsSettingsService googleAdsSettingsService = getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService();
            boolean haveAccount = KeywordResearchSuggesterValidator.haveGoogleAdwordsAccount(googleAdsSettingsService);
            searchButton.setVisible(haveAccount);
            this.panelView.showSettings(haveAccount);
        } else if (suggesterList == KeywordSuggestorList.YANDEX_WORDSTAT_SUGGESTOR_TYPE) {
            boolean haveAccount = KeywordResearchSuggesterValidator.haveYandexWordstatAccount(getProjectService().getKeywordCollectorService());
            searchButton.setVisible(haveAccount);
            this.panelView.showSettings(haveAccount);
        } else {
            searchButton.setVisible(true);
            this.panelView.showSettings(true);
        }
    }
}
