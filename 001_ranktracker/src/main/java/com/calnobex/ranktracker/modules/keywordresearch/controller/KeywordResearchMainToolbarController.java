/*
 * Shows the header toolbar for the current suggester type above the suggester panel of a keyword
 * research view. A static map links suggester types to toolbar controller classes. On each refresh
 * the current toolbar is kept if the class is unchanged; otherwise it is released and replaced, or
 * simply removed when the type has no toolbar. The advanced settings button opens a popup dialog
 * anchored to it.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller.AmazonAutocompleteToolsToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.advancedsettings.ExcludeExistingKeywordsAdvancedSettingsPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller.GoogleAutocompleteToolsToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller.YandexToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller.YoutubeAutocompleteToolsToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller.KeywordGapToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller.KeywordPlannerToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.controller.PeopleAlsoAskToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.controller.QuestionsAutocompleteToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller.GoogleRelatedSearchesToolbarPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggesterTypeProvider;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchToolbarPanelView;

import java.util.HashMap;
import java.util.Map;

/**
 * Toolbar of a keyword research panel: the settings toolbar of the current suggester type in the
 * header and the suggester panel below it.
 */
public class KeywordResearchMainToolbarController extends PanelController {

    /**
     * Written only by the static block below. A type missing from the map makes get return null,
     * which means no toolbar.
     */
    private static final Map<KeywordSuggestorType, Class<? extends PanelController>> TOOLBARS = new HashMap<>();

    static {
        TOOLBARS.put(KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE, RankingKeywordsToolbarPanelController.class);
        TOOLBARS.put(KeywordSuggestorList.RANKED_KEYWORDS_MOBILE_TYPE, RankingKeywordsToolbarPanelController.class);
        TOOLBARS.put(KeywordSuggestorList.KEYWORD_GAP_SUGGESTOR_TYPE, KeywordGapToolbarPanelController.class);
        // Seven planner-style types share one toolbar class, so switching between them keeps the
        // same toolbar instance.
        for (KeywordSuggestorType type : new KeywordSuggestorType[]{KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE,
                KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE, KeywordSuggestorList.GOOGLE_FORECAST_SUGGESTOR_TYPE,
                KeywordSuggestorList.GOOGLE_FORECAST_PAGE_SUGGESTOR_TYPE, KeywordSuggestorList.SEOPOWERSUITE_SUGGESTOR_TYPE,
                KeywordSuggestorList.SEOPOWERSUITE_PAGE_SUGGESTOR_TYPE, KeywordSuggestorList.YANDEX_WORDSTAT_SUGGESTOR_TYPE}) {
            TOOLBARS.put(type, KeywordPlannerToolbarPanelController.class);
        }
        TOOLBARS.put(KeywordSuggestorList.GOOGLE_KEYWORD_COMPLETE_SUGGESTOR_TYPE, GoogleAutocompleteToolsToolbarPanelController.class);
        TOOLBARS.put(KeywordSuggestorList.AMAZON_AUTOCOMPLETE_SUGGESTOR_TYPE, AmazonAutocompleteToolsToolbarPanelController.class);
        TOOLBARS.put(KeywordSuggestorList.YOUTUBE_AUTOCOMPLETE_SUGGESTOR_TYPE, YoutubeAutocompleteToolsToolbarPanelController.class);
        TOOLBARS.put(KeywordSuggestorList.YANDEX_SEARCH_SUGGESTOR_TYPE, YandexToolbarPanelController.class);
        TOOLBARS.put(KeywordSuggestorList.GOOGLE_RELATED_SEARCHES_TYPE, GoogleRelatedSearchesToolbarPanelController.class);
        TOOLBARS.put(KeywordSuggestorList.GOOGLE_PEOPLE_ALSO_ASK_SUGGESTOR_TYPE, PeopleAlsoAskToolbarPanelController.class);
        TOOLBARS.put(KeywordSuggestorList.QUESTIONS_SUGGESTOR_TYPE, QuestionsAutocompleteToolbarPanelController.class);
    }

    private KeywordResearchToolbarPanelView panelView;
    /**
     * The toolbar child now shown, or null when the current type has none.
     */
    private PanelController toolbarController;

    @Override
    protected LocalizedPanel createView() {
        panelView = new KeywordResearchToolbarPanelView();
        // The dialog is shown anchored to the advanced settings button.
        panelView.getAdvancedSettingsButton().addActionListener(e -> createDialog(AdvancedSettingsDialogController.class).show(panelView.getAdvancedSettingsButton()));
        return panelView;
    }

    public <S extends KeywordResearchSuggesterPanelController> S addSuggesterPanelController(Class<S> suggesterControllerClass) {
        // Adds the suggester panel as a child, placing its container through the panel view, and
        // returns the created controller.
        return addChildContainerHandler(suggesterControllerClass, container -> panelView.addSuggesterView(container));
    }

    @Override
    protected void refreshData() throws Exception {
        // Null when the current suggester type has no toolbar in the map.
        Class<? extends PanelController> toolbarClass = TOOLBARS.get(getNotNullProvider(SuggesterTypeProvider.class).getSuggesterType());
        // Same class means the existing toolbar is kept and its data just invalidated. For
        // example, moving from Google Keyword Planner to Yandex Wordstat keeps the one
        // KeywordPlannerToolbarPanelController.
        if (toolbarController != null && toolbarController.getClass() == toolbarClass) {
            toolbarController.invalidateData();
            return;
        }
        // The toolbar of the previous suggester type is dropped, and the new one takes its place.
        if (toolbarController != null) {
            // The container is taken out of the view before the controller is released. The field
            // is cleared so that an unmapped type leaves no stale toolbar behind.
            panelView.remove(toolbarController.getContainer());
            toolbarController.release();
            toolbarController = null;
        }
        // With no class, nothing is added and the header area stays empty.
        if (toolbarClass != null) {
            toolbarController = addChildContainerHandler(toolbarClass, container -> panelView.addSuggesterToolbarView(container));
        }
        // Components were added or removed, so the layout is redone and repainted.
        panelView.revalidate();
        panelView.repaint();
    }

    /** Popup under the advanced settings button; Apply writes the settings into the project. */
    public static class AdvancedSettingsDialogController extends UndecoratedSingleButtonDialogController {
        public AdvancedSettingsDialogController() {
            // The dialog id and the Apply button caption.
            super("keywordResearchAdvancedSettingsDialogController", new CommonsStringKey("global.button.apply"));
        }

        @Override
        protected void initController() throws Exception {
            // The dialog's content is the exclude-existing-keywords settings panel.
            setContentPane(ExcludeExistingKeywordsAdvancedSettingsPanelController.class);
        }

        @Override
        protected void refreshData() throws Exception {
        }
    }
}
