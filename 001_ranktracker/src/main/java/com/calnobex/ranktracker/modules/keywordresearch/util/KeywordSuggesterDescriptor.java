/*
 * Registers, once at class load, a localization key stem and an icon path for each keyword
 * suggester type. get returns the shared descriptor, and its getters build full string keys from
 * the stem. A type that was never registered has no descriptor, so get returns null for it. The
 * same map covers all 24 types of KeywordResearchSuggesterUtils plus the forecast and SEO
 * PowerSuite types.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Name, export name, tooltip and icon of each keyword suggester type.
 */
public class KeywordSuggesterDescriptor {

    /**
     * Written only by add during class initialization and read afterwards; lookups rely on the
     * suggester type's equals and hashCode.
     */
    private static final Map<KeywordSuggestorType, KeywordSuggesterDescriptor> DESCRIPTORS = new HashMap<>();

    static {
        // The second argument is the key stem: "rankedKeywords" becomes
        // keywordResearch.suggester.rankedKeywords.name, .exportName and .tooltip. Several types
        // share one icon.
        add(KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE, "rankedKeywords", AppIconStore.GOOGLE_SUGGESTER);
        add(KeywordSuggestorList.RANKED_KEYWORDS_MOBILE_TYPE, "rankedKeywordsMobile", AppIconStore.GOOGLE_SUGGESTER);
        add(KeywordSuggestorList.KEYWORD_GAP_SUGGESTOR_TYPE, "keywordGap", AppIconStore.GOOGLE_SUGGESTER);
        add(KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE, "googleSearchConsole", AppIconStore.GOOGLE_SEARCH_CONSOLE_SUGGESTER);
        add(KeywordSuggestorList.GOOGLE_ANALYTICS_SUGGESTOR_TYPE, "googleAnalytics", AppIconStore.GOOGLE_ANALYTICS_SUGGESTER);
        add(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE, "googleKeywordPlanner", AppIconStore.GOOGLE_KEYWORD_PLANNER_SUGGESTER);
        add(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE, "googleKeywordPlannerPage", AppIconStore.GOOGLE_KEYWORD_PLANNER_SUGGESTER);
        // These four types are not listed under any research type in
        // KeywordResearchSuggesterUtils, so mergeList shows their raw ids rather than these names.
        add(KeywordSuggestorList.GOOGLE_FORECAST_SUGGESTOR_TYPE, "googleForecast", AppIconStore.GOOGLE_KEYWORD_PLANNER_SUGGESTER);
        add(KeywordSuggestorList.GOOGLE_FORECAST_PAGE_SUGGESTOR_TYPE, "googleForecastPage", AppIconStore.GOOGLE_KEYWORD_PLANNER_SUGGESTER);
        add(KeywordSuggestorList.SEOPOWERSUITE_SUGGESTOR_TYPE, "seoPowerSuite", AppIconStore.GOOGLE_KEYWORD_PLANNER_SUGGESTER);
        add(KeywordSuggestorList.SEOPOWERSUITE_PAGE_SUGGESTOR_TYPE, "seoPowerSuitePage", AppIconStore.GOOGLE_KEYWORD_PLANNER_SUGGESTER);
        add(KeywordSuggestorList.YANDEX_WORDSTAT_SUGGESTOR_TYPE, "yandexWordstat", AppIconStore.YANDEX_WORDSTAT_SUGGESTER);
        add(KeywordSuggestorList.GOOGLE_KEYWORD_COMPLETE_SUGGESTOR_TYPE, "googleAutocomplete", AppIconStore.GOOGLE_SUGGESTER);
        add(KeywordSuggestorList.BING_SUGGESTOR_TYPE, "bingAutocomplete", AppIconStore.BING_SUGGESTER);
        add(KeywordSuggestorList.YAHOO_SUGGESTOR_TYPE, "yahooAutocomplete", AppIconStore.YAHOO_SUGGESTER);
        add(KeywordSuggestorList.AMAZON_AUTOCOMPLETE_SUGGESTOR_TYPE, "amazonAutocomplete", AppIconStore.AMAZON_SUGGESTER);
        add(KeywordSuggestorList.YOUTUBE_AUTOCOMPLETE_SUGGESTOR_TYPE, "youtubeAutocomplete", AppIconStore.YOUTUBE_SUGGESTER);
        add(KeywordSuggestorList.ASK_SUGGESTOR_TYPE, "askAutocomplete", AppIconStore.ASK_SUGGESTER);
        add(KeywordSuggestorList.YANDEX_SEARCH_SUGGESTOR_TYPE, "yandexAutocomplete", AppIconStore.YANDEX_SUGGESTER);
        add(KeywordSuggestorList.GOOGLE_RELATED_SEARCHES_TYPE, "googleRelatedSearches", AppIconStore.GOOGLE_SUGGESTER);
        add(KeywordSuggestorList.BING_RELATED_SEARCH_SUGGESTOR_TYPE, "bingRelatedSearches", AppIconStore.BING_SUGGESTER);
        add(KeywordSuggestorList.ASK_RELATED_SEARCH_SUGGESTOR_TYPE, "askRelatedSearches", AppIconStore.ASK_SUGGESTER);
        add(KeywordSuggestorList.QUESTIONS_SUGGESTOR_TYPE, "questions", AppIconStore.GOOGLE_SUGGESTER);
        add(KeywordSuggestorList.GOOGLE_PEOPLE_ALSO_ASK_SUGGESTOR_TYPE, "peopleAlsoAsk", AppIconStore.GOOGLE_SUGGESTER);
        add(KeywordSuggestorList.WORDMIX_SUGGESTOR_TYPE, "wordMixer", AppIconStore.WORD_MIXER_SUGGESTER);
        add(KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE, "wordCombinations", AppIconStore.WORD_COMBINATIONS_SUGGESTER);
        add(KeywordSuggestorList.MISSPELLED_WORDS_SUGGESTOR_TYPE, "misspelledWords", AppIconStore.MISSPELLED_WORDS_SUGGESTER);
        add(KeywordSuggestorList.TFIDF_KEYWORDS_SUGGESTOR_TYPE, "tfidf", AppIconStore.GOOGLE_SUGGESTER);
    }

    /**
     * Stem inserted between "keywordResearch.suggester." and the suffix of each getter.
     */
    private final String key;
    private final IconPath iconPath;

    private KeywordSuggesterDescriptor(String key, IconPath iconPath) {
        this.key = key;
        this.iconPath = iconPath;
    }

    /**
     * Adding a type twice would replace its earlier descriptor.
     */
    private static void add(KeywordSuggestorType type, String key, IconPath iconPath) {
        DESCRIPTORS.put(type, new KeywordSuggesterDescriptor(key, iconPath));
    }

    /**
     * Returns null for an unregistered type, so chained calls such as get(type).getName() throw
     * NullPointerException.
     */
    public static KeywordSuggesterDescriptor get(KeywordSuggestorType type) {
        return DESCRIPTORS.get(type);
    }

    /**
     * A new key object is built on each call; for the stem "tfidf" it is
     * keywordResearch.suggester.tfidf.name.
     */
    public StringKey getName() {
        return new RankTrackerStringKey("keywordResearch.suggester." + key + ".name");
    }

    public StringKey getExportName() {
        return new RankTrackerStringKey("keywordResearch.suggester." + key + ".exportName");
    }

    public StringKey getTooltip() {
        return new RankTrackerStringKey("keywordResearch.suggester." + key + ".tooltip");
    }

    /**
     * The icon is always requested at 16x16, whatever the calling component.
     */
    public Icon getIcon() {
        return iconPath.getIcon(IconSize._16x16);
    }
}
