/*
 * Settings panel that lets the user pick one Google search engine for keyword difficulty checks.
 * refreshData rebuilds a radio list from the desktop and mobile Google engines of every country in
 * RankingKeywordsSuggesterSettings.COUNTRY_IDS, sorted and preselected from the data group
 * settings. collectData saves the chosen engine into both those data group settings and the
 * keyword list service. Each radio button carries its SearchEngineType as a client property, which
 * is how the selection is mapped back to an engine.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingProvider;
import com.calnobex.commons.application.modules.datagroup.views.SingleSelectableDataGroupSettingsPanelView;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineTypeComparator;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.TextAndTooltipStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.KeywordDifficultyDataGroupSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

public class KeywordListKeywordDifficultySettingsPanelController extends PanelController {
    private SingleSelectableDataGroupSettingsPanelView panelView;
    /**
     * Client property key under which each radio button stores its SearchEngineType.
     */
    private static final String SEARCH_ENGINE_VALUE_KEY = "searchEngine";

    @Override
    protected LocalizedPanel createView() {
        panelView = new SingleSelectableDataGroupSettingsPanelView();
        return panelView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // Clearing first keeps repeated refreshes from stacking new buttons on top of those from
        // earlier calls.
        panelView.clear();
        List<SearchEngineType> searchEngineTypes = new ArrayList<>();
        // For each country id, engines are gathered twice from the country-grouped acceptor, once
        // for direct Google and once for direct Google mobile. This lets each country contribute
        // both kinds.
        RankingKeywordsSuggesterSettings.COUNTRY_IDS.forEach(countryId -> {
            searchEngineTypes.addAll(SearchEngineList.getInstance().getAcceptedSearchEngineTypes(SearchEngineAcceptor.getCountryGroupedAcceptor(countryId, SearchEngineAcceptor.SUPPORTED_DIRECT_GOOGLE)));
            searchEngineTypes.addAll(SearchEngineList.getInstance().getAcceptedSearchEngineTypes(SearchEngineAcceptor.getCountryGroupedAcceptor(countryId, SearchEngineAcceptor.SUPPORTED_DIRECT_GOOGLE_MOBILE)));
        });

        List<SearchEngineType> selectedSearchEngines = getDataGroupSettings().getSelectedSearchEngines();
        // Sorting with SearchEngineTypeComparator and using forEachOrdered fixes the button order.
        // A button starts selected when its engine is in the saved selection, and the engine's
        // type value is passed alongside its label.
        searchEngineTypes.stream().sorted(new SearchEngineTypeComparator()).forEachOrdered(searchEngineType -> {
            JRadioButton searchEngineRadioButton = panelView.addDataGroupRadioButton(new SearchEngineTypeTextAndTooltipStringKey(searchEngineType), searchEngineType.getType(), selectedSearchEngines.contains(searchEngineType));
            searchEngineRadioButton.putClientProperty(SEARCH_ENGINE_VALUE_KEY, searchEngineType);
        });
        // The window is packed after rebuilding because the number of buttons, and so the needed
        // size, can change.
        getWindowController().getWindowView().pack();
    }

    @Override
    protected void collectData() {
        // Only the first selected button counts. If none is selected, neither the data group
        // settings nor the keyword list service is changed.
        panelView.getSettingsRadioButtons().stream().filter(AbstractButton::isSelected).findFirst().ifPresent(radioButton -> {
            SearchEngineType searchEngineType = (SearchEngineType) radioButton.getClientProperty(SEARCH_ENGINE_VALUE_KEY);
            getDataGroupSettings().setSelectedSearchEngines(Arrays.asList(searchEngineType));
            getKeywordListService().setSearchEngineType(searchEngineType);
        });
    }

    private KeywordDifficultyDataGroupSettings getDataGroupSettings() {
        DataGroupSettingProvider<KeywordDifficultyDataGroupSettings> provider = getNotNullProvider(DataGroupSettingProvider.class);
        return provider.getDataGroupSetting();
    }

    private KeywordHistoryService getKeywordListService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService().getKeywordListService();
    }
    /**
     * Label key built from a search engine, using the engine's name for both text and tooltip. It
     * wraps no StringKey, so getStringKey returns null and changeStringKey does nothing.
     */
    private static class SearchEngineTypeTextAndTooltipStringKey implements TextAndTooltipStringKey {
        private final SearchEngineType searchEngineType;

        public SearchEngineTypeTextAndTooltipStringKey(SearchEngineType searchEngineType) {
            this.searchEngineType = searchEngineType;
        }

        @Override
        public String getText() throws MissingResourceException {
            return searchEngineType.getName();
        }

        @Override
        public String getTooltip() throws MissingResourceException {
            return searchEngineType.getName();
        }

        @Override
        public void changeStringKey(StringKey map) {

        }

        @Override
        public StringKey getStringKey() {
            return null;
        }
    }

}
