/*
 * Drives a toolbar whose language button reflects and edits the questions suggester's language.
 * The dialog offers only languages that have an entry in QUESTION_WORD_MAP. refreshData shows the
 * stored language's display name and binds LanguageUpdatedEvent for this project to
 * updateLanguage. A confirmed dialog choice is written in turn to the Google Ads settings, the
 * keyword research settings and the questions suggester settings. updateLanguage copies the global
 * keyword research language into the questions settings, or "en" when that language has no
 * question words. released unbinds the event subscription.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.controller;

import com.calnobex.commons.application.controllers.ChooseLanguageDialogController;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.data.Language;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.keyword.api.settings.QuestionsSuggesterSettings;
import com.calnobex.ranktracker.data.service.GoogleAdsSettingsService;
import com.calnobex.ranktracker.data.service.KeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.QuestionsSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.event.LanguageUpdatedEvent;
import com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.view.QuestionsAutocompleteToolbarPanelView;

import java.util.ArrayList;
import java.util.List;

public class QuestionsAutocompleteToolbarPanelController extends PanelController {
    /**
     * Shared between the binding made in refreshData and the unbind in released.
     */
    private BinderHolder languageBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Built once from the map's key set, so the dialog's order follows the map's iteration order.
     */
    private static final List<String> GOOGLE_LANGUAGES = new ArrayList<>(QuestionsSuggesterSettings.QUESTION_WORD_MAP.keySet());
    private static final String DEFAULT_LANGUAGE = "en";

    private QuestionsAutocompleteToolbarPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = new QuestionsAutocompleteToolbarPanelView();
        panelView.getLanguageButton().addActionListener(e -> openLanguageDialog());
        return panelView;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        QuestionsSuggesterSettingsService settingsService = getQuestionsSuggesterSettingsService();
        String language = settingsService.getQuestionsSettings().getLanguage();
        // The stored language is shown as is, without the supported-list check that updateLanguage
        // applies.
        panelView.getLanguageButton().setText(Language.getLanguage(language).getDisplayLanguage());
        // The handler casts each received event to LanguageUpdatedEvent before passing it on.
        new ProjectEventBinder(languageBinderHolder,
                getEventPublisherSubscriber(), getProjectService().getProjectId(), LanguageUpdatedEvent.class, event -> updateLanguage((LanguageUpdatedEvent) event));
    }

    @Override
    protected void released() {
        Binder.unbind(languageBinderHolder);
    }

    private void openLanguageDialog() {
        ChooseLanguageDialogController dialog = createDialog(ChooseLanguageDialogController.class);
        String language = getQuestionsSuggesterSettingsService().getQuestionsSettings().getLanguage();

        dialog.setItems(GOOGLE_LANGUAGES);
        // Unlike updateLanguage, there is no fallback to DEFAULT_LANGUAGE when the stored language
        // is not in the list.
        dialog.setSelectedItem(language);

        dialog.show(panelView.getLanguageButton(), closeStatus -> {
            // Only status 0 counts as confirmation; any other close status leaves all three
            // settings untouched.
            if (closeStatus.intValue() == 0) {
                String languageId = dialog.getSelectedItem();
                panelView.getLanguageButton().setText(Language.getLanguage(languageId).getDisplayLanguage());
                // The same id is written to three services in a fixed order. If the keyword
                // research update leads to a LanguageUpdatedEvent, updateLanguage then writes the
                // same id to the questions settings again.
                getGoogleAdsSettingsService().updateLanguageId(languageId);

                getKeywordResearchSettingsService().updateLanguageId(languageId);

                getQuestionsSuggesterSettingsService().updateLanguage(languageId);
            }
        });
    }

    /**
     * The event's contents are not used; the language is read again from the keyword research
     * settings. For example, a global id that has no question words sets the questions language to
     * "en" and shows English on the button.
     */
    private void updateLanguage(LanguageUpdatedEvent event) {
        String globalLanguageId = getKeywordResearchSettingsService().getLanguageId();

        if (GOOGLE_LANGUAGES.contains(globalLanguageId)) {
            getQuestionsSuggesterSettingsService().updateLanguage(globalLanguageId);
            panelView.getLanguageButton().setText(Language.getLanguage(globalLanguageId).getDisplayLanguage());
        } else {
            getQuestionsSuggesterSettingsService().updateLanguage(DEFAULT_LANGUAGE);
            panelView.getLanguageButton().setText(Language.getLanguage(DEFAULT_LANGUAGE).getDisplayLanguage());
        }
    }

    /**
     * The Google Ads settings are reached through the keyword collector service, not through the
     * keyword research settings.
     */
    private GoogleAdsSettingsService getGoogleAdsSettingsService() {
        return getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService();
    }

    private QuestionsSuggesterSettingsService getQuestionsSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getQuestionsSettingsService();
    }

    private KeywordResearchSettingsService getKeywordResearchSettingsService() {
        return getProjectService().getKeywordResearchSettingsService();
    }

    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = (ProjectServiceProvider<RankTrackerProjectService>) this.getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        EventPublisherSubscriberProvider eventPublisherSubscriberProvider = this.getNotNullProvider(EventPublisherSubscriberProvider.class);
        return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
    }
}
