/*
 * Controller for a keyword planner suggester part whose input is one page URL typed into a text
 * field. createView must run first, because it sets panelView, which every other method uses. It
 * builds the view through the subclass's createContainerView and wires the connect button and the
 * Enter key. refreshData fills the field once from the shared suggested keywords, subscribes to
 * Google Ads events and updates the search button. collect stores the trimmed URL,
 * validateSettings checks it and the account, and startSearchTask clears old results and queues a
 * task for that URL. released drops the event subscriptions.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.application.service.event.GoogleAdsSettingsUpdatedEvent;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.service.GoogleAdsSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.event.GoogleAdsSourceTypeChangedEvent;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view.KPTPSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterValidator;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggestedKeywordsListConsumerProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class KPTPSuggesterPartController extends KeywordResearchSuggesterPartController {

    /**
     * Each holder keeps one event subscription made in refreshData, so released can unbind it.
     */
    private BinderHolder accountBinderHolder = new BinderHolder.SimpleBinderHolder();
    private BinderHolder sourceTypeBinderHolder = new BinderHolder.SimpleBinderHolder();

    protected KPTPSuggesterPartView panelView;

    @Override
    protected void collect() {
        // The URL is stored as a single-element list under the page suggester type;
        // startSearchTask later reads element 0 of that list.
        getSuggestedKeywordsProvider().setSuggestedKeywords(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE, Collections.singletonList(panelView.getTextField().getText().trim()));
    }

    @Override
    protected void validateSettings() throws ValidationException {
        CloseButtonTextField textField = panelView.getTextField();
        // Whitespace-only text counts as empty. The field is flagged and the exception carries no
        // message key.
        if (StringUtil.isEmpty(textField.getText().trim())) {

            textField.setError(true);
            throw new LocalizedValidationException(null);
        }

        // Text that fails the URL check flags the field and raises the incorrect-URL message,
        // anchored to the panel.
        if(!isValidUrl(textField.getText().trim())){
            textField.setError(true);
            throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.suggester.validation.incorrectUrl"), this.panelView);
        }

        KeywordSuggestorType suggesterList = getKeywordSuggesterType();
        // Only the planner page and forecast page sources need a connected Google Ads account; any
        // other source type passes without the account check.
        if (suggesterList == KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE || suggesterList == KeywordSuggestorList.GOOGLE_FORECAST_PAGE_SUGGESTOR_TYPE) {
            KeywordResearchSuggesterValidator.validateGoogleAdwordsAccount(this, getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService());
        }


    }

    @Override
    protected void startSearchTask() {
        RankTrackerProjectService projectService = getProjectService();
        // Earlier KEYWORD_PLANNER results are removed before the new task is queued, so the
        // results hold only the coming run.
        projectService.getFoundSuggestedKeywordService().removeKeywords(KeywordResearchType.KEYWORD_PLANNER);

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();
        // The callback passes the created task to the TaskIdProvider, which records the id of the
        // running search.
        taskService.addSuggestKeywordsTask(projectService, getKeywordSuggesterType(), getKeywordCollectorType(), KeywordResearchType.KEYWORD_PLANNER, Collections.singletonList(getSuggestedKeywordsProvider().getSuggestedKeywords(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE).get(0)), (task) -> getNotNullProvider(TaskIdProvider.class).setTaskId(task));
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = createContainerView();
        panelView.getConnectButton().addActionListener((e) -> {
            connectAccount();
        });

        // Enter pressed while focus is in the text field runs the panel controller's manageTask,
        // the same path as the search button.
        UiUtil.addHotKey(panelView.getTextField(), ErrorProofAbstractAction.newAction(() -> {
            getNotNullProvider(KeywordResearchSuggesterPanelController.class).manageTask();
        }), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        return panelView;
    }

    protected abstract KPTPSuggesterPartView createContainerView();

    /**
     * Runs the Google Ads account validation regardless of the source type. On success it
     * refreshes the search button and settings; a validation failure is caught and ignored,
     * leaving the panel as it was.
     */
    private void connectAccount() {
        try {
            KeywordResearchSuggesterValidator.validateGoogleAdwordsAccount(this, getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService());
            refreshView();
        } catch (LocalizedValidationException ignored) {
        }
    }

    protected void initController() throws Exception {

    }

    protected void refreshData() throws Exception {
        // Clears any error mark left by a previous failed validation.
        this.panelView.getTextField().setError(false);
        //fill data from providers
        SuggestedKeywordsListConsumerProvider consumerProvider = getSuggestedKeywordsListConsumerProvider();
        List<String> suggestedKeywords = getSuggestedKeywordsProvider().getSuggestedKeywords(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE);
        // The field is filled only while the shared list is unconsumed, then marked consumed, so
        // later refreshes keep what the user typed. An empty list gives an empty field.
        if (!consumerProvider.isConsumed(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE)) {
            panelView.getTextField().setText((suggestedKeywords.isEmpty()) ? "" : suggestedKeywords.get(0));
            consumerProvider.consume(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE);
        }


        // Both binders re-run refreshView when the Google Ads settings or the source type change
        // for this project, keeping button visibility in step with the account.
        new ProjectEventBinder<>(accountBinderHolder, getEventPublisherSubscriber(), getProjectService().getProjectId(), GoogleAdsSettingsUpdatedEvent.class, (event) -> {
            refreshView();
        });
        new ProjectEventBinder<>(sourceTypeBinderHolder, getEventPublisherSubscriber(), getProjectService().getProjectId(), GoogleAdsSourceTypeChangedEvent.class, (event) -> {
            refreshView();
        });
        refreshView();
    }

    @Override
    protected void released() {
        Binder.unbind(accountBinderHolder);
        Binder.unbind(sourceTypeBinderHolder);
    }

    /**
     * For the planner page and forecast page sources, the search button and settings are shown
     * only when a Google Ads account is present. Every other source shows both.
     */
    private void refreshView() {
        GoogleAdsSettingsService googleAdsSettingsService = getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService();

        KeywordSuggestorType suggesterList = getKeywordSuggesterType();
        LocalizedButton searchButton = getNotNullProvider(KeywordResearchSuggesterPanelController.class).getSearchButton();
        if (suggesterList == KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE || suggesterList == KeywordSuggestorList.GOOGLE_FORECAST_PAGE_SUGGESTOR_TYPE) {
            boolean haveAccount = KeywordResearchSuggesterValidator.haveGoogleAdwordsAccount(googleAdsSettingsService);
            searchButton.setVisible(haveAccount);
            this.panelView.showSettings(haveAccount);
        } else {
            searchButton.setVisible(true);
            this.panelView.showSettings(true);
        }
    }
}
