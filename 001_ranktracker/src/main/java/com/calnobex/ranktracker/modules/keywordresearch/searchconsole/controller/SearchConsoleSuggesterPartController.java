/*
 * Controller for the Google Search Console settings part of keyword research. It connects an
 * account, picks a scope (website, exact URL or URL that contains some text), checks the input for
 * that scope, saves it to the project's Search Console settings and queues the suggestion task.
 * validateSettings, collect and startSearchTask are overrides that the base class calls;
 * subclasses supply the view through createContainerView. refreshData ties refreshView to changes
 * of the settings' website field, and refreshView shows or hides the settings and the search
 * button owned by the enclosing SCGASuggesterPanelController. released removes that tie.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.application.service.GoogleSearchConsoleService;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleScope;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view.SearchConsoleSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterValidator;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.data.RefreshBinder;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class SearchConsoleSuggesterPartController extends KeywordResearchSuggesterPartController {

    /**
     * Assigned in createView, and every handler and override below reads it, so none of them may
     * run before the view exists.
     */
    protected SearchConsoleSuggesterPartView panelView;
    /**
     * Keeps the website-field binding made in refreshData so that released can unbind it.
     */
    private BinderHolder connectBinderHolder = new BinderHolder.SimpleBinderHolder();

    @Override
    protected void collect() {
        GoogleSearchConsoleService searchConsoleService = getProjectService().getGoogleSearchConsoleService();
        GoogleSearchConsoleApiSettings searchConsoleSettings = searchConsoleService.getGoogleSearchConsoleSettings();

        // Only the field that belongs to the current scope is sent, trimmed, and the other URL
        // argument is null. For example, with URL_CONTAINS and the field text "  /blog ", the call
        // gets null and "/blog".
        switch (searchConsoleSettings.getScope()) {
            case WEBSITE:
                searchConsoleService.updateAdditionalSettings(GoogleSearchConsoleScope.WEBSITE, null, null);
                break;
            case EXACT_URL:
                searchConsoleService.updateAdditionalSettings(GoogleSearchConsoleScope.EXACT_URL,
                        panelView.getExactUrlTextField().getText().trim(), null);
                break;
            case URL_CONTAINS:
                searchConsoleService.updateAdditionalSettings(GoogleSearchConsoleScope.URL_CONTAINS,
                        null, panelView.getUrlContainsTextField().getText().trim());
                break;
        }
    }


    @Override
    protected void validateSettings() throws ValidationException {
        GoogleSearchConsoleApiSettings searchConsoleSettings = getProjectService().getGoogleSearchConsoleService().getGoogleSearchConsoleSettings();

        // The website scope has no text field to check. The account check below runs for every
        // scope, but only after the field checks, so a blank or malformed field is reported before
        // a missing account.
        switch (searchConsoleSettings.getScope()) {
            case EXACT_URL:
                validateExactUrl(panelView.getExactUrlTextField());
                break;
            case URL_CONTAINS:
                validateText(panelView.getUrlContainsTextField());
                break;
        }

        KeywordResearchSuggesterValidator.validateGoogleSearchConsoleAccount(
                this, getProjectService().getGoogleSearchConsoleService()
        );
    }

    /**
     * Text that is empty or only whitespace puts the field in its error state and throws an
     * exception that carries no string key.
     */
    private void validateText(CloseButtonTextField textField) throws ValidationException {
        String text = textField.getText().trim();

        if (StringUtil.isEmpty(text)) {
            textField.setError(true);
            throw new LocalizedValidationException(null);
        }
    }

    /**
     * Three checks run in order: the field is not blank, the text passes isValidUrl, and the text
     * starts with the connected website. startsWith compares the raw strings, so a page of the
     * website written with a different scheme or letter case fails the last check.
     */
    private void validateExactUrl(CloseButtonTextField textField) throws ValidationException {
        validateText(textField);

        String url = textField.getText().trim();
        if (!isValidUrl(url)) {
            textField.setError(true);
            throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.suggester.validation.incorrectUrl"),
                    panelView);
        }

        String website = getProjectService().getGoogleSearchConsoleService().getGoogleSearchConsoleSettings().getWebsite();
        if (!url.startsWith(website)) {
            textField.setError(true);
            throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.scga.validation.incorrectExactUrl")
                    .withKey("_WEBSITE", website), panelView);
        }
    }

    @Override
    protected void startSearchTask() {
        RankTrackerProjectService projectService = getProjectService();
        // Earlier Search Console suggestions are removed before the new task is queued, so the
        // results list is empty when the new run starts.
        projectService.getFoundSuggestedKeywordService().removeKeywords(KeywordResearchType.SEARCH_CONSOLE);

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController)getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();

        // The connected website, in a one-element list, is the only input. The callback records
        // the created task in the TaskIdProvider so the task can be reached through that provider.
        taskService.addSuggestKeywordsTask(
                projectService,
                KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE,
                getKeywordCollectorType(),
                KeywordResearchType.SEARCH_CONSOLE,
                Collections.singletonList(getProjectService().getGoogleSearchConsoleService().
                        getGoogleSearchConsoleSettings().getWebsite()),
                task -> getNotNullProvider(TaskIdProvider.class).setTaskId(task));
    }

    @Override
    protected LocalizedPanel createView() {
        // The subclass builds the view; the handlers are attached here, once per view.
        panelView = createContainerView();

        panelView.getModeTypeButton().addActionListener(e -> openScopeDialog());
        panelView.getConnectButton().addActionListener(e -> connectAccount());

        // Enter pressed in either URL field starts manageTask on the enclosing suggester panel
        // controller.
        configInputActions(panelView.getExactUrlTextField(), panelView.getUrlContainsTextField());

        return panelView;
    }

    protected abstract SearchConsoleSuggesterPartView createContainerView();

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // refreshView runs again whenever the website field of the project's Search Console
        // settings changes. The raw Field cast picks that field from the settings model class.
        new RefreshBinder(this::refreshView, getProject().getGoogleSearchConsoleApiSettings(),
                connectBinderHolder,
                (Field) com.calnobex.commons.application.modules.io.searchengine.data.GoogleSearchConsoleApiSettings.WEBSITE).bind();

        // A direct call draws the current state without waiting for the first change of the
        // website field.
        refreshView();
    }

    @Override
    protected void released() {
        super.released();
        Binder.unbind(connectBinderHolder);
    }

    private void openScopeDialog() {
        GoogleSearchConsoleApiSettings searchConsoleSettings = getProjectService().getGoogleSearchConsoleService().getGoogleSearchConsoleSettings();

        ChooseScopeDialogController dialogController = createDialog(ChooseScopeDialogController.class);
        dialogController.setItems(GoogleSearchConsoleScope.values());
        dialogController.setSelectedItem(searchConsoleSettings.getScope());
        dialogController.show(panelView.getModeTypeButton(), closeStatus -> {
            // Only close status 0 applies the choice. The view switches to the new scope before
            // the stored scope is updated.
            if (closeStatus == 0) {
                GoogleSearchConsoleScope scope = dialogController.getSelectedItem();
                panelView.showScope(scope);
                getProjectService().getGoogleSearchConsoleService().updateScope(scope);
            }
        });
    }

    private void configInputActions(JComponent... components) {
        for (JComponent jComponent : components) {
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Enter fire while focus is in the field or
            // inside it. The enclosing controller is looked up when the key is pressed, not when
            // the hotkey is registered.
            UiUtil.addHotKey(
                    jComponent,
                    ErrorProofAbstractAction.newAction(() -> getNotNullProvider(KeywordResearchSuggesterPanelController.class).manageTask()),
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                    "enter",
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
            );
        }
    }

    private void connectAccount() {
        try {
            // The view is redrawn only when the account check passes. A
            // LocalizedValidationException from the check is caught below and dropped, so the view
            // stays as it was.
            KeywordResearchSuggesterValidator.validateGoogleSearchConsoleAccount(this,
                    getProjectService().getGoogleSearchConsoleService());
            refreshView();
        } catch (LocalizedValidationException e) {
            //just ignore
        }
    }

    private void refreshView() {
        RankTrackerProjectService projectService = getProjectService();
        GoogleSearchConsoleService googleSearchConsoleService = projectService.getGoogleSearchConsoleService();
        // The search button belongs to the enclosing SCGASuggesterPanelController and is found
        // through the provider lookup; this part only shows or hides it.
        LocalizedButton searchButton = getNotNullProvider(SCGASuggesterPanelController.class).getSearchButton();

        // Without a connected account, both the scope settings and the search button are hidden.
        if (!KeywordResearchSuggesterValidator.haveGoogleSearchConsoleAccount(googleSearchConsoleService)) {
            searchButton.setVisible(false);
            panelView.showSettings(false);
        } else {
            GoogleSearchConsoleApiSettings settings = googleSearchConsoleService.getGoogleSearchConsoleSettings();

            searchButton.setVisible(true);
            panelView.showSettings(true);
            panelView.showScope(settings.getScope());
            panelView.getWebsiteLabel().setText(settings.getWebsite());
            String exactUrl = settings.getExactUrl();
            // An empty saved exact URL is filled in with the website, so the prefix check in
            // validateExactUrl passes before the user edits the field.
            panelView.getExactUrlTextField().setText(!StringUtil.isEmpty(exactUrl) ? exactUrl : settings.getWebsite());
            panelView.getUrlContainsTextField().setText(settings.getUrlContains());
        }
    }

    private RankTrackerProject getProject() {
        // Unchecked cast: the provider is taken to supply a RankTrackerProject.
        ProjectInfoProvider<RankTrackerProject> projectInfoProvider =
                (ProjectInfoProvider<RankTrackerProject>)getNotNullProvider(ProjectInfoProvider.class);
        return projectInfoProvider.getProject();
    }
}
