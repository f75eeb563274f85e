/*
 * Base controller for the ranking-keywords suggester input part. It builds its view through a
 * subclass hook, stores the website field as the target URL on collect, and checks that field on
 * validation. On search it rewrites the field from the stored URL and scope, clears earlier
 * ranked-keyword results and queues a suggest task. The skipChangeScope flag is shared between the
 * text listener and the methods that set the field in code, so only edits made outside those
 * methods can switch the scope to URL automatically. Both dialog choices and automatic switches go
 * through updateScopeType.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankingKeywordsSuggesterSettingsService;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseScopeTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view.RankingKeywordsSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.util.ScopeTypeDescriptor;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.util.Collections;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class RankingKeywordsSuggesterPartController extends KeywordResearchSuggesterPartController {
    /**
     * Assigned in createView and read by every later step, so createView must run before collect,
     * validation, search or refresh.
     */
    protected RankingKeywordsSuggesterPartView panelView;
    /**
     * When true, refreshData leaves the website field empty instead of showing the stored target
     * URL.
     */
    private boolean isPreview;
    /**
     * Raised around setText calls made in code, so the document listener does not treat that text
     * as typed input and change the scope.
     */
    private boolean skipChangeScope;

    public RankingKeywordsSuggesterPartController(boolean isPreview) {
        this.isPreview = isPreview;
        this.skipChangeScope = false;
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = createContainerView();
        panelView.getModeTypeButton().addActionListener(e -> openModeTypeDialog());
        CloseButtonTextField textField = panelView.getYourWebsiteTextField();
        // Pressing Enter in the website field looks up the enclosing suggester panel controller
        // among the providers and asks it to manage the task.
        UiUtil.addHotKey(textField, ErrorProofAbstractAction.newAction(() ->
                        getNotNullProvider(KeywordResearchSuggesterPanelController.class).manageTask()),
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter", 1);
        // Inserts and attribute changes may switch the scope to URL, while deletions leave the
        // scope as it is.
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                setExactUrlScopeIfNecessary();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setExactUrlScopeIfNecessary();
            }
        });
        return panelView;
    }

    /**
     * Switches the scope to URL when the field parses as an address that UnicodeURLUtil.isHomePage
     * does not treat as a home page. Text that cannot be parsed yet, which is common while typing,
     * is ignored, and a scope already set to URL or PREFIX is never overridden.
     */
    private void setExactUrlScopeIfNecessary() {
        if(skipChangeScope) {
            return;
        }

        RankingKeywordsSuggesterSettingsService settingsService = getRankingKeywordsSuggesterSettingsService();
        ScopeType current = settingsService.getRankingKeywordsSuggesterSettings().getScopeType();

        if(current == ScopeType.URL || current == ScopeType.PREFIX) {
            return;
        }

        String text = panelView.getYourWebsiteTextField().getText();
        try {
            UnicodeURL url = UnicodeURLUtil.getNotEmptyURLHttp(text);
            if (!UnicodeURLUtil.isHomePage(url)) {
                updateScopeType(settingsService, ScopeType.URL);
            }
        } catch (MalformedURLException ignore) {}
    }

    protected abstract RankingKeywordsSuggesterPartView createContainerView();

    @Override
    protected void collect() {
        // Only the trimmed field text is stored here, converted by buildUrl; the scope is stored
        // separately whenever it changes.
        RankingKeywordsSuggesterSettingsService service = getRankingKeywordsSuggesterSettingsService();
        String website = panelView.getYourWebsiteTextField().getText().trim();
        service.updateTargetUrl(buildUrl(website));
    }

    @Override
    protected void validateSettings() throws ValidationException {
        // On failure the field is flagged and a localized exception is thrown. On success the
        // caret is moved to the start later on the event thread, so the beginning of a long URL is
        // visible.
        if (!isValidUrl(panelView.getYourWebsiteTextField())) {
            throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.suggester.validation.incorrectUrl"), panelView);
        } else {
            SwingUtilities.invokeLater(() -> panelView.getYourWebsiteTextField().setCaretPosition(0));
        }
    }

    /**
     * Blank text fails without calling the string check, and either failure marks the field as
     * erroneous. A valid result does not clear the mark; startSearchTask does that.
     */
    private boolean isValidUrl(CloseButtonTextField textField) {
        String url = textField.getText().trim();
        if (StringUtil.isEmpty(url)) {
            textField.setError(true);
            return false;
        }
        final boolean valid = isValidUrl(url);
        if (!valid) {
            textField.setError(true);
        }
        return valid;
    }

    @Override
    protected void startSearchTask() {
        panelView.getYourWebsiteTextField().setError(false);

        // The target URL is read from the settings that collect wrote, so collect must run first;
        // the field is then rewritten to show that URL in the form of the selected scope.
        UnicodeURL targetUrl = getRankingKeywordsSuggesterSettingsService().getRankingKeywordsSuggesterSettings().getTargetUrl();

        // The flag keeps this rewrite from triggering an automatic scope switch in the document
        // listener.
        skipChangeScope = true;
        panelView.getYourWebsiteTextField().setText(buildUrlStrByScopeType(
                targetUrl,
                getRankingKeywordsSuggesterSettingsService().getRankingKeywordsSuggesterSettings().getScopeType()));
        skipChangeScope = false;

        RankTrackerProjectService projectService = getProjectService();
        // Results of any earlier ranked-keywords search are removed before the new task is queued.
        projectService.getFoundSuggestedKeywordService().removeKeywords(KeywordResearchType.RANKED_KEYWORDS);

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController)getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();
        // The task receives the single target URL as Unicode text, and its callback hands the
        // created task to the TaskIdProvider found among the providers.
        taskService.addSuggestKeywordsTask(
                projectService,
                KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE,
                getKeywordCollectorType(),
                KeywordResearchType.RANKED_KEYWORDS,
                Collections.singletonList(targetUrl.toUnicodeString()),
                task -> getNotNullProvider(TaskIdProvider.class).setTaskId(task)
        );
    }

    protected void initController() throws Exception {

    }

    protected void refreshData() throws Exception {
        ScopeType scopeType = getRankingKeywordsSuggesterSettingsService().getRankingKeywordsSuggesterSettings().getScopeType();
        RankingKeywordsSuggesterSettings rankingKeywordsSuggesterSettings = getRankingKeywordsSuggesterSettingsService().getRankingKeywordsSuggesterSettings();
        // Preview mode shows an empty field; otherwise the stored URL is shown in its scope form,
        // with the listener suppressed so that loading does not change the scope.
        skipChangeScope = true;
        panelView.getYourWebsiteTextField().setText(isPreview ? null : buildUrlStrByScopeType(rankingKeywordsSuggesterSettings.getTargetUrl(), scopeType));
        skipChangeScope = false;
        DialogButton modeTypeButton = panelView.getModeTypeButton();
        // The button label comes from the scope's descriptor, the same way updateScopeType sets
        // it.
        ScopeTypeDescriptor modeTypeDescriptor = ScopeTypeDescriptor.get(rankingKeywordsSuggesterSettings.getScopeType());
        modeTypeButton.setKey(modeTypeDescriptor.getStringKey());

        SwingUtilities.invokeLater(() -> panelView.getYourWebsiteTextField().setCaretPosition(0));
    }

    private void openModeTypeDialog() {
        RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService = getRankingKeywordsSuggesterSettingsService();
        RankingKeywordsSuggesterSettings settings = rankingKeywordsSuggesterSettingsService.getRankingKeywordsSuggesterSettings();

        // The dialog lists every ScopeType with the current one preselected. Only close status 0
        // applies the choice; any other status leaves the scope unchanged.
        ChooseScopeTypeDialogController dialogController = createDialog(ChooseScopeTypeDialogController.class);
        dialogController.setItems(ScopeType.values());
        dialogController.setSelectedItem(settings.getScopeType());

        dialogController.show(panelView.getModeTypeButton(), closeStatus -> {
            if (closeStatus.intValue() == 0) {
                ScopeType scopeType = dialogController.getSelectedItem();
                updateScopeType(rankingKeywordsSuggesterSettingsService, scopeType);
            }
        });
    }

    /**
     * Sets the button label and then the stored setting. Both the dialog and the automatic URL
     * switch use this one path, so the label and the setting change together.
     */
    private void updateScopeType(RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService, ScopeType scopeType) {
        ScopeTypeDescriptor descriptor = ScopeTypeDescriptor.get(scopeType);
        panelView.getModeTypeButton().setKey(descriptor.getStringKey());
        rankingKeywordsSuggesterSettingsService.updateScopeType(scopeType);
    }

    /**
     * Reached through the project's keyword research settings service on each call rather than
     * cached, so it always reflects the current project service.
     */
    protected RankingKeywordsSuggesterSettingsService getRankingKeywordsSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService();
    }
}
