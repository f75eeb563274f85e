/*
 * Builds, once at class load, the keyword suggester types of each keyword research type, keeping
 * them in a per-type map and in one flat list in registration order. The flat list's positions
 * decide the sort order in compareByTypes. mergeList uses the same positions to turn suggester
 * type ids into localized names through KeywordSuggesterDescriptor. getModuleControllerClass
 * separately maps each research type to the controller class of its module card, and falls back to
 * the ranking keywords controller.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.api.IFoundInfo;
import com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller.AutocompleteToolsModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller.KeywordCombinationsModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller.KeywordGapModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller.KeywordPlannerModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.controller.RelatedQuestionsModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller.RelatedSearchesModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller.SCGAModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller.TFIDFModuleCardController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Suggester types of each keyword research type (the first is the default) and the module card
 * controller showing each research type.
 */
public class KeywordResearchSuggesterUtils {

    /**
     * The lists come from Arrays.asList, so they are fixed-size, and adding or removing through a
     * list returned by getKeywordSuggesterTypes throws UnsupportedOperationException.
     */
    private static final Map<KeywordResearchType, List<KeywordSuggestorType>> SUGGESTER_TYPES = new EnumMap<>(KeywordResearchType.class);
    /**
     * Every registered type in the order of the put calls: the ranked keywords type is at 0, its
     * mobile type at 1 and the keyword gap type at 2. The 24 entries end with the TF-IDF type at
     * 23.
     */
    private static final List<KeywordSuggestorType> ALL_TYPES = new ArrayList<>();

    static {
        // The order of these calls, and of the types within each call, is the sort order used by
        // compareByTypes, so reordering them reorders sorted results.
        put(KeywordResearchType.RANKED_KEYWORDS, KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE, KeywordSuggestorList.RANKED_KEYWORDS_MOBILE_TYPE);
        put(KeywordResearchType.KEYWORD_GAP, KeywordSuggestorList.KEYWORD_GAP_SUGGESTOR_TYPE);
        put(KeywordResearchType.SEARCH_CONSOLE, KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE, KeywordSuggestorList.GOOGLE_ANALYTICS_SUGGESTOR_TYPE);
        put(KeywordResearchType.KEYWORD_PLANNER, KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE, KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE,
                KeywordSuggestorList.YANDEX_WORDSTAT_SUGGESTOR_TYPE);
        put(KeywordResearchType.AUTOCOMPLETE_TOOLS, KeywordSuggestorList.GOOGLE_KEYWORD_COMPLETE_SUGGESTOR_TYPE, KeywordSuggestorList.BING_SUGGESTOR_TYPE,
                KeywordSuggestorList.YAHOO_SUGGESTOR_TYPE, KeywordSuggestorList.AMAZON_AUTOCOMPLETE_SUGGESTOR_TYPE, KeywordSuggestorList.YOUTUBE_AUTOCOMPLETE_SUGGESTOR_TYPE,
                KeywordSuggestorList.ASK_SUGGESTOR_TYPE, KeywordSuggestorList.YANDEX_SEARCH_SUGGESTOR_TYPE);
        put(KeywordResearchType.RELATED_SEARCHES, KeywordSuggestorList.GOOGLE_RELATED_SEARCHES_TYPE, KeywordSuggestorList.BING_RELATED_SEARCH_SUGGESTOR_TYPE,
                KeywordSuggestorList.ASK_RELATED_SEARCH_SUGGESTOR_TYPE);
        put(KeywordResearchType.RELATED_QUESTIONS, KeywordSuggestorList.QUESTIONS_SUGGESTOR_TYPE, KeywordSuggestorList.GOOGLE_PEOPLE_ALSO_ASK_SUGGESTOR_TYPE);
        put(KeywordResearchType.KEYWORD_COMBINATIONS, KeywordSuggestorList.WORDMIX_SUGGESTOR_TYPE, KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE,
                KeywordSuggestorList.MISSPELLED_WORDS_SUGGESTOR_TYPE);
        put(KeywordResearchType.TFIDF_EXPLORER, KeywordSuggestorList.TFIDF_KEYWORDS_SUGGESTOR_TYPE);
    }

    /**
     * A second call for the same research type would replace its map entry, but the first call's
     * types would stay in ALL_TYPES.
     */
    private static void put(KeywordResearchType researchType, KeywordSuggestorType... types) {
        SUGGESTER_TYPES.put(researchType, Arrays.asList(types));
        ALL_TYPES.addAll(Arrays.asList(types));
    }

    /**
     * Research types with no put call get an empty list instead of null.
     */
    public static List<KeywordSuggestorType> getKeywordSuggesterTypes(KeywordResearchType keywordResearchType) {
        return SUGGESTER_TYPES.getOrDefault(keywordResearchType, Collections.emptyList());
    }

    /**
     * RANKED_KEYWORDS has no case of its own and reaches the default, as does any type not listed.
     * A null argument throws NullPointerException at the switch.
     */
    public static Class<? extends KeywordResearchModuleCardController> getModuleControllerClass(KeywordResearchType keywordResearchType) {
        switch (keywordResearchType) {
            case KEYWORD_GAP:
                return KeywordGapModuleCardController.class;
            case SEARCH_CONSOLE:
                return SCGAModuleCardController.class;
            case KEYWORD_PLANNER:
                return KeywordPlannerModuleCardController.class;
            case AUTOCOMPLETE_TOOLS:
                return AutocompleteToolsModuleCardController.class;
            case RELATED_SEARCHES:
                return RelatedSearchesModuleCardController.class;
            case RELATED_QUESTIONS:
                return RelatedQuestionsModuleCardController.class;
            case KEYWORD_COMBINATIONS:
                return KeywordCombinationsModuleCardController.class;
            case TFIDF_EXPLORER:
                return TFIDFModuleCardController.class;
            default:
                return RankingKeywordsModuleCardController.class;
        }
    }

    /**
     * Orders suggester type ids as the research types list them; unknown ids go last.
     */
    public static int compareByTypes(String type1, String type2) {
        // Example: the ranked keywords id gets 0 and the keyword gap id gets 2, so the result is
        // negative. Two unknown ids both get 24 and compare as equal.
        return Integer.compare(indexOf(type1), indexOf(type2));
    }

    /**
     * Linear scan that compares each type's getType() string with the id. The first match wins;
     * when nothing matches, the list size is returned.
     */
    private static int indexOf(String type) {
        for (int i = 0; i < ALL_TYPES.size(); i++) {
            if (ALL_TYPES.get(i).getType().equals(type)) {
                return i;
            }
        }
        return ALL_TYPES.size();
    }

    /**
     * Suggester names of the found infos, with the search URL in brackets where there is one.
     */
    public static String mergeList(Collection<? extends IFoundInfo> foundInfos) {
        // An empty collection gives an empty string. Entries keep the collection's iteration order
        // and are joined with ", ".
        return foundInfos.stream().map(info -> {
            int i = indexOf(info.getSuggesterType());
            // An index below the size means the id was found, so its localized name is used;
            // otherwise the raw id is shown as it is.
            String name = i < ALL_TYPES.size() ? KeywordSuggesterDescriptor.get(ALL_TYPES.get(i)).getName().getString() : info.getSuggesterType();
            String url = info.getSearchUrl();
            // Example: a known type with URL "u" gives "Name (u)". A null or empty URL gives just
            // the name.
            return url == null || url.isEmpty() ? name : name + " (" + url + ")";
        }).collect(Collectors.joining(", "));
    }
}
