/*
 * Picks the suggester part controller class for a preview card from the suggester type, and the
 * shared card base shows it. Each nested part keeps its parent's behaviour and overrides only
 * createContainerView, building the compact form of the view: a flag set to true, or a view class
 * made for the preview. A type that matches none of the groups gets the generic chips part.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller.WordCombinationsSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.view.WordCombinationsSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller.KeywordGapPreviewSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller.KPTPSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller.KPYandexSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view.KPTPSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view.KPYandexPreviewSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view.RankingKeywordsSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller.SearchConsoleSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view.SearchConsoleSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.view.ChipsPreviewSuggesterPartView;

/**
 * Suggester card of a preview panel.
 */
public class KeywordResearchPreviewSuggesterCardController extends KeywordResearchSuggesterCardController {

    /**
     * Checks run top to bottom and the first match wins. For example,
     * YANDEX_WORDSTAT_SUGGESTOR_TYPE fails isRankedKeywords, the keyword gap test, isSearchConsole
     * and isPlannerPage, then matches isPlanner, so it gets KPYandexPart. The page planner types
     * are tested before the plain planner types, so they get KPTPPart. A type in no group falls
     * through to CommonPart.
     */
    @Override
    protected Class<? extends KeywordResearchSuggesterPartController> getSuggesterControllerClass(KeywordSuggestorType type) {
        if (isRankedKeywords(type)) {
            return RankingKeywordsPart.class;
        } else if (type == KeywordSuggestorList.KEYWORD_GAP_SUGGESTOR_TYPE) {
            // Keyword gap uses its own preview part class directly, with no nested subclass here.
            return KeywordGapPreviewSuggesterPartController.class;
        } else if (isSearchConsole(type)) {
            return SearchConsolePart.class;
        } else if (isPlannerPage(type)) {
            return KPTPPart.class;
        } else if (isPlanner(type)) {
            return KPYandexPart.class;
        } else if (type == KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE) {
            return WordCombinationsPart.class;
        }
        return CommonPart.class;
    }

    /**
     * Passes true both to the parent controller and to its view, like the other flag-taking parts
     * in this class.
     */
    static class RankingKeywordsPart extends RankingKeywordsSuggesterPartController {
        RankingKeywordsPart() {
            super(true);
        }

        @Override
        protected RankingKeywordsSuggesterPartView createContainerView() {
            return new RankingKeywordsSuggesterPartView(true);
        }
    }

    static class SearchConsolePart extends SearchConsoleSuggesterPartController {
        @Override
        protected SearchConsoleSuggesterPartView createContainerView() {
            return new SearchConsoleSuggesterPartView(true);
        }
    }

    static class KPTPPart extends KPTPSuggesterPartController {
        @Override
        protected KPTPSuggesterPartView createContainerView() {
            return new KPTPSuggesterPartView(true);
        }
    }

    /**
     * The view type is set through the generic parameter, so createContainerView can return the
     * preview-only view class instead of passing a flag.
     */
    static class KPYandexPart extends KPYandexSuggesterPartController<KPYandexPreviewSuggesterPartView> {
        @Override
        protected KPYandexPreviewSuggesterPartView createContainerView() {
            return new KPYandexPreviewSuggesterPartView();
        }
    }

    /**
     * Fallback for every type not matched in getSuggesterControllerClass, using the chips preview
     * view.
     */
    static class CommonPart extends CommonKeywordResearchSuggesterPartController<ChipsPreviewSuggesterPartView> {
        @Override
        protected ChipsPreviewSuggesterPartView createContainerView() {
            return new ChipsPreviewSuggesterPartView(550);
        }
    }

    /**
     * With true, the view builds a vertical chip field and leaves its size to the layout instead
     * of fixing it.
     */
    static class WordCombinationsPart extends WordCombinationsSuggesterPartController<WordCombinationsSuggesterPartView> {
        @Override
        protected WordCombinationsSuggesterPartView createContainerView() {
            return new WordCombinationsSuggesterPartView(true);
        }
    }
}
