/*
 * Keeps one suggester part on screen, chosen from the current suggester type. On init and on every
 * refresh it reads the type from the SuggesterTypeProvider, asks the subclass for the matching
 * part controller class, shows that card and keeps the controller it returns. The static
 * type-group tests let subclasses share one grouping of suggester types when they pick classes.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggesterTypeProvider;

/**
 * Shows the suggester part of the current suggester type; invalidating it after a type change
 * switches the part.
 */
public abstract class KeywordResearchSuggesterCardController extends CardController {

    /**
     * Null until initController runs, then replaced on each refresh.
     */
    private KeywordResearchSuggesterPartController suggesterController;

    @Override
    protected void initController() throws Exception {
        showSuggester();
    }

    @Override
    protected void refreshData() throws Exception {
        showSuggester();
    }

    private void showSuggester() {
        // The type is read again on every call, so a refresh after the type changes shows the part
        // for the new type.
        suggesterController = showCard(getSuggesterControllerClass(getNotNullProvider(SuggesterTypeProvider.class).getSuggesterType()));
    }

    public KeywordResearchSuggesterPartController getSuggesterController() {
        return suggesterController;
    }

    /**
     * Its result goes straight to showCard, so subclasses must return a class for every type they
     * can be given.
     */
    protected abstract Class<? extends KeywordResearchSuggesterPartController> getSuggesterControllerClass(KeywordSuggestorType type);

    /**
     * Page variants of the planner and forecast types; isPlanner covers the plain ones, and the
     * two groups share no constant.
     */
    protected static boolean isPlannerPage(KeywordSuggestorType type) {
        return type == KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE || type == KeywordSuggestorList.GOOGLE_FORECAST_PAGE_SUGGESTOR_TYPE
                || type == KeywordSuggestorList.SEOPOWERSUITE_PAGE_SUGGESTOR_TYPE;
    }

    protected static boolean isPlanner(KeywordSuggestorType type) {
        return type == KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE || type == KeywordSuggestorList.GOOGLE_FORECAST_SUGGESTOR_TYPE
                || type == KeywordSuggestorList.SEOPOWERSUITE_SUGGESTOR_TYPE || type == KeywordSuggestorList.YANDEX_WORDSTAT_SUGGESTOR_TYPE;
    }

    /**
     * Search console and analytics types are grouped together and share one part.
     */
    protected static boolean isSearchConsole(KeywordSuggestorType type) {
        return type == KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE || type == KeywordSuggestorList.GOOGLE_ANALYTICS_SUGGESTOR_TYPE;
    }

    protected static boolean isRankedKeywords(KeywordSuggestorType type) {
        return type == KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE || type == KeywordSuggestorList.RANKED_KEYWORDS_MOBILE_TYPE;
    }
}
