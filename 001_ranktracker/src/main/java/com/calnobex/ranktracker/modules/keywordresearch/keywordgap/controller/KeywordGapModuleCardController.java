/*
 * Module card for keyword gap, with its preview and main panels and the KEYWORD_GAP research type.
 * It also runs a keyword gap search on request from outside this tab.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.commons.model.ranking.IntersectionType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.service.KeywordGapSuggesterSettingsService;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTabController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordGapTaskRunner;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class KeywordGapModuleCardController extends KeywordResearchModuleCardController<KeywordGapPreviewPanelController, KeywordGapMainPanelController>
        implements KeywordGapTaskRunner {

    public KeywordGapModuleCardController() {
        super(KeywordGapPreviewPanelController.class, KeywordGapMainPanelController.class, KeywordResearchType.KEYWORD_GAP);
    }

    /**
     * Brings this tab to the front, stores the competitor URLs and settings for the search, then starts it from the main card.
     */
    @Override
    public void runKeywordGapTask(@NotNull List<UnicodeURL> urls, @NotNull RankType rankType, @NotNull ScopeType scopeType, @NotNull IntersectionType intersectionType) {
        // Done first, so the keyword gap tab is in front before its main card is shown.
        getNotNullProvider(KeywordResearchTabController.class).activateKeywordGapTab();
        KeywordGapSuggesterSettingsService settingsService = getProjectService().getKeywordResearchSettingsService().getKeywordGapSuggesterSettingsService();
        // The search is started with no arguments, so these four settings must be stored before
        // runImmediately reads them.
        settingsService.updateCompetitorUrls(urls);
        settingsService.updateRankType(rankType);
        settingsService.updateScopeType(scopeType);
        settingsService.updateIntersectionType(intersectionType);
        // showMain switches the module card to its main panel and returns that panel's controller.
        showMain().getSuggesterController().runImmediately();
    }
}
