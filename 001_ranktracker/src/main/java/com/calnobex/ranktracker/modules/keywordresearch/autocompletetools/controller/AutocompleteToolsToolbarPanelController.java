/*
 * Controls a toolbar whose language button opens a language chooser. Any language id is limited to
 * the list given at construction and falls back to the default language when it is not in that
 * list. refreshData subscribes to LanguageUpdatedEvent for the current project so that an update
 * invalidates data, then reads the stored language and shows its display name on the button.
 * collectData writes the current selection back to keyword research settings, and released drops
 * the event binding. Confirming the dialog relabels the button and saves the id to both the
 * keyword research settings and the Google Ads settings.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.commons.application.controllers.ChooseLanguageDialogController;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.data.Language;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.service.KeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.event.LanguageUpdatedEvent;
import com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.view.AutocompleteToolsToolbarPanelView;

import java.util.List;

public abstract class AutocompleteToolsToolbarPanelController extends PanelController {

    /**
     * Holds the LanguageUpdatedEvent binding so that released can unbind it.
     */
    private BinderHolder languageBinderHolder = new BinderHolder.SimpleBinderHolder();
    private List<String> availableLanguages;
    private String defaultLanguage;
    private String selectedLanguage;
    private AutocompleteToolsToolbarPanelView panelView;

    public AutocompleteToolsToolbarPanelController(List<String> availableLanguages, String defaultLanguage) {
        this.availableLanguages = availableLanguages;
        this.defaultLanguage = defaultLanguage;
        // Until refreshData or the dialog reads the stored settings, the selection is the default
        // language.
        this.selectedLanguage = this.defaultLanguage;
    }

    @Override
    protected LocalizedPanel createView() {
        // panelView is set only here, so openLanguageDialog and refreshData depend on createView
        // having run first.
        panelView = new AutocompleteToolsToolbarPanelView();
        panelView.getLanguageButton().addActionListener(e -> openLanguageDialog());
        return panelView;
    }

    protected void initController() throws Exception {


    }

    private void openLanguageDialog() {
        KeywordResearchSettingsService settingsService = getProjectService().getKeywordResearchSettingsService();

        ChooseLanguageDialogController dialogController = createDialog(ChooseLanguageDialogController.class);
        dialogController.setItems(availableLanguages);

        // The stored language is re-read before the dialog opens, so the dialog preselects the
        // saved value rather than a stale field.
        selectedLanguage = toExisting(settingsService.getLanguageId());

        dialogController.setSelectedItem(selectedLanguage);

        dialogController.show(panelView.getLanguageButton(), closeStatus -> {
            // Only close status 0 applies the choice. Any other status leaves the field, the
            // button and the settings unchanged.
            if (closeStatus == 0) {
                selectedLanguage = dialogController.getSelectedItem();
                DialogButton languageButton = panelView.getLanguageButton();
                languageButton.setText(Language.getLanguage(selectedLanguage).getDisplayLanguage());
                settingsService.updateLanguageId(selectedLanguage);
                // The choice is also written to the Google Ads settings, which collectData does
                // not update.
                getProjectService().getKeywordCollectorService().getGoogleAdsSettingsService().updateLanguageId(selectedLanguage);
            }
        });
    }

    /**
     * With available languages [en, de] and default en, a stored "fr" resolves to en, while "de"
     * is kept.
     */
    private String toExisting(String id) {
        return availableLanguages.contains(id) ? id : defaultLanguage;
    }

    protected void refreshData() throws Exception {
        // Each refresh registers the binding through the same holder that released unbinds.
        new ProjectEventBinder(languageBinderHolder, getEventPublisherSubscriber(), getProjectService().getProjectId(), LanguageUpdatedEvent.class, e-> invalidateData());
        KeywordResearchSettingsService settingsService = getProjectService().getKeywordResearchSettingsService();
        selectedLanguage = toExisting(settingsService.getLanguageId());

        panelView.getLanguageButton().setText(Language.getLanguage(selectedLanguage).getDisplayLanguage());
    }

    /**
     * Writes selectedLanguage back even when it has not changed.
     */
    protected void collectData() {
        getProjectService().getKeywordResearchSettingsService().updateLanguageId(selectedLanguage);
    }

    @Override
    protected void released() {
        Binder.unbind(languageBinderHolder);
    }

    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        EventPublisherSubscriberProvider eventPublisherSubscriberProvider = getNotNullProvider(EventPublisherSubscriberProvider.class);
        return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
    }

}
