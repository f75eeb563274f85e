/*
 * Binds the ranking keywords preview and main panels to the generic module card under the
 * RANKED_KEYWORDS type. Through RankingKeywordsTaskRunner, other code can start a ranking keywords
 * search.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller;

import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.service.RankingKeywordsSuggesterSettingsService;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTabController;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankingKeywordsTaskRunner;

import org.jetbrains.annotations.NotNull;

public class RankingKeywordsModuleCardController extends KeywordResearchModuleCardController<RankingKeywordsPreviewPanelController, RankingKeywordsMainPanelController>
        implements RankingKeywordsTaskRunner {

    public RankingKeywordsModuleCardController() {
        super(RankingKeywordsPreviewPanelController.class, RankingKeywordsMainPanelController.class, KeywordResearchType.RANKED_KEYWORDS);
    }

    /**
     * Brings this tab to the front, stores the settings for the search, then starts it from the main card.
     */
    @Override
    public void runRankingKeywordsTask(@NotNull UnicodeURL url, @NotNull RankType type, @NotNull ScopeType scopeType) {
        getNotNullProvider(KeywordResearchTabController.class).activateRankingKeywordsTab();
        RankingKeywordsSuggesterSettingsService settingsService = getProjectService().getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService();
        // All three settings are written before runImmediately, so the run picks up the new URL,
        // rank type and scope and not the previous ones.
        settingsService.updateTargetUrl(url);
        settingsService.updateRankType(type);
        settingsService.updateScopeType(scopeType);
        // showMain returns the main panel controller, whose suggester controller then runs.
        showMain().getSuggesterController().runImmediately();
    }
}
