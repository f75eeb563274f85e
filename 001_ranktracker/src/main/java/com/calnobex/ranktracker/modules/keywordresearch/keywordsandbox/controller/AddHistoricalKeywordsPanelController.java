/*
 * Panel controller for the add-keywords dialog of the keyword history list. refreshData copies the
 * stored keyword list settings into the panel's grouping, SEO/PPC and keyword difficulty controls.
 * collectData writes the user's choices back through KeywordHistoryService, where
 * AddHistoricalKeywordsDialogController reads them. The controller also supplies the base class
 * with existing project keywords, drawn from both the tracked keywords and the keyword list.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractAddKeywordPanelController;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.api.IKeywordListSettings;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.AddHistoricalKeywordPanelView;
import com.calnobex.ranktracker.views.keyrepresentation.AbstractAddKeywordPanelView;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AddHistoricalKeywordsPanelController extends AbstractAddKeywordPanelController {

    @Override
    protected AbstractAddKeywordPanelView createPanelView() {
        return new AddHistoricalKeywordPanelView(this);
    }

    @Override
    protected void refreshData() throws Exception {
        super.refreshData();
        IKeywordListSettings settings = getKeywordListService().getKeywordListSettings();

        getPanelView().getGroupCheckBox().setSelected(settings.isGroupKeywords());
        // The similarity combo box is visible only when grouping is on, following the stored flag.
        getPanelView().getSimilarityComboBox().setVisible(settings.isGroupKeywords());
        getPanelView().getCheckSeoAndPpcCheckBox().setSelected(settings.isCheckSeoAndPpc());

        getPanelView().getKeywordDifficultyCheckBox().setSelected(settings.isCheckKeywordDifficulty());
        getPanelView().getKeywordDifficultyComboBox().setSelectedItem(settings.getSearchEngineType());
    }

    @Override
    public void collectData() {
        super.collectData();

        KeywordHistoryService service = getKeywordListService();
        AddHistoricalKeywordPanelView panelView = getPanelView();

        service.setGroupKeywords(panelView.getGroupCheckBox().isSelected());
        service.setCheckSeoAndPpc(panelView.getCheckSeoAndPpcCheckBox().isSelected());
        service.setCheckKeywordDifficulty(panelView.getKeywordDifficultyCheckBox().isSelected());
        // The combo box holds SearchEngineType items, so the cast recovers the type. A null
        // selection is passed on as null.
        service.setSearchEngineType((SearchEngineType) panelView.getKeywordDifficultyComboBox().getSelectedItem());
    }

    @Override
    protected List<String> getProjectKeywords() {
        // Tracked queries are trimmed but the list's queries are not. The result puts tracked
        // keywords first and keeps duplicates; for example, tracked " seo " and list ["seo tools"]
        // give ["seo", "seo tools"].
        Stream<String> keywordListStream = getKeywordListService().getKeywordsList().stream().map(HistoricalKeyword::getQuery);
        Stream<String> trackedStream = getTrackedKeywordList().stream().map(keyword -> keyword.getQuery().trim());
        return Stream.concat(trackedStream, keywordListStream).collect(Collectors.toList());
    }

    private KeywordHistoryService getKeywordListService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService().getKeywordListService();
    }

    private AddHistoricalKeywordPanelView getPanelView() {
        // createPanelView returns an AddHistoricalKeywordPanelView, which is the type this cast
        // expects the container to be.
        return (AddHistoricalKeywordPanelView) getContainer();
    }
}
