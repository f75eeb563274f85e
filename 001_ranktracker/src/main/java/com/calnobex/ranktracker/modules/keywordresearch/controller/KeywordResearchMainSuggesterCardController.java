/*
 * Chooses the controller class for the suggester part of the main research card from the suggester
 * type. The checks run in a fixed order and the first match wins; any type no check claims gets
 * the common main controller. Most nested classes subclass a type-specific part controller and
 * build the view that type needs.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller.WordCombinationsSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.view.WordCombinationsSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller.KeywordGapSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.KeywordGapMainSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller.KPTPSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller.KPYandexSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view.KPTPSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view.KPYandexMainSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view.RankingKeywordsSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller.SearchConsoleSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view.SearchConsoleSuggesterPartView;
import com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller.TFIDFMainSuggesterPartController;

/**
 * Suggester card of a main panel.
 */
public class KeywordResearchMainSuggesterCardController extends KeywordResearchSuggesterCardController {

    @Override
    protected Class<? extends KeywordResearchSuggesterPartController> getSuggesterControllerClass(KeywordSuggestorType type) {
        // The order decides overlaps. Because isPlannerPage is tested before isPlanner, a type
        // that passes both gets KPTPPart.
        if (isRankedKeywords(type)) {
            return RankingKeywordsPart.class;
        } else if (type == KeywordSuggestorList.KEYWORD_GAP_SUGGESTOR_TYPE) {
            return KeywordGapPart.class;
        } else if (isSearchConsole(type)) {
            return SearchConsolePart.class;
        } else if (isPlannerPage(type)) {
            return KPTPPart.class;
        } else if (isPlanner(type)) {
            return KPYandexPart.class;
        } else if (type == KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE) {
            return WordCombinationsPart.class;
        } else if (type == KeywordSuggestorList.TFIDF_KEYWORDS_SUGGESTOR_TYPE) {
            return TFIDFMainSuggesterPartController.class;
        }
        // The fallback for every type not matched above.
        return CommonKeywordResearchMainSuggesterPartController.class;
    }

    static class RankingKeywordsPart extends RankingKeywordsSuggesterPartController {
        RankingKeywordsPart() {
            // The controller and its view below are both built with false.
            super(false);
        }

        @Override
        protected RankingKeywordsSuggesterPartView createContainerView() {
            return new RankingKeywordsSuggesterPartView(false);
        }
    }

    static class KeywordGapPart extends KeywordGapSuggesterPartController<KeywordGapMainSuggesterPartView> {
        @Override
        protected KeywordGapMainSuggesterPartView createContainerView() {
            // The callback looks up the suggester panel controller each time it runs, not when the
            // view is built, and asks it to manage the task.
            return new KeywordGapMainSuggesterPartView(() -> getNotNullProvider(KeywordResearchSuggesterPanelController.class).manageTask());
        }
    }

    static class SearchConsolePart extends SearchConsoleSuggesterPartController {
        @Override
        protected SearchConsoleSuggesterPartView createContainerView() {
            return new SearchConsoleSuggesterPartView(false);
        }
    }

    static class KPTPPart extends KPTPSuggesterPartController {
        @Override
        protected KPTPSuggesterPartView createContainerView() {
            return new KPTPSuggesterPartView(false);
        }
    }

    static class KPYandexPart extends KPYandexSuggesterPartController<KPYandexMainSuggesterPartView> {
        @Override
        protected KPYandexMainSuggesterPartView createContainerView() {
            // The Yandex main view takes no arguments, unlike the views of the other parts.
            return new KPYandexMainSuggesterPartView();
        }
    }

    static class WordCombinationsPart extends WordCombinationsSuggesterPartController<WordCombinationsSuggesterPartView> {
        @Override
        protected WordCombinationsSuggesterPartView createContainerView() {
            return new WordCombinationsSuggesterPartView(false);
        }
    }
}
