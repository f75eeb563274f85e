/*
 * Collects the icon paths used by the ranktracker user interface as public constants. Each
 * constant is built once, through the inherited create method, when the class is first loaded. The
 * paths are SVG file names relative to whatever location create resolves them against, and they
 * are grouped under ranktracker and suggester folders.
 */
package com.calnobex.ranktracker.gui.icon;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconPathStore;

public final class AppIconStore extends IconPathStore {

    /**
     * Each string is the only link between a constant and its file, so renaming an SVG means
     * editing its path here. The class is final, so new icons belong in this class rather than in
     * a subclass.
     */
    public static final IconPath RT_TO_GROUP = create("ranktracker/togroup.svg");

    /**
     * Constants prefixed RT_ point into the same ranktracker folder as the rest; the prefix does
     * not change the path.
     */
    public static final IconPath RT_KEI = create("ranktracker/kei.svg");
    public static final IconPath RT_SUGGEST = create("ranktracker/suggest.svg");
    public static final IconPath RT_KEYWORD_DIFFICULTY = create("ranktracker/keyword-difficulty.svg");
    public static final IconPath RT_MOVE_TO_GROUP = create("ranktracker/move-to-group.svg");
    public static final IconPath RT_SHOW_COMPETITORS = create("ranktracker/competitors.svg");
    public static final IconPath RT_COMPARE_WITH_PREVIOUS_RESULT = create("ranktracker/compare-with-previous.svg");

    public static final IconPath CHAIN_IN_BRACE = create("ranktracker/chain-in-brace.svg");

    public static final IconPath KEYWORD_RESEARCH = create("ranktracker/keyword-research.svg");
    public static final IconPath TARGET_KEYWORDS = create("ranktracker/target-keywords.svg");
    public static final IconPath COMPETITOR_RESEARCH = create("ranktracker/competitor-research.svg");

    /**
     * Some constants here are declared public static final and others public final static; the
     * order of the modifiers has no effect on behaviour.
     */
    public static final IconPath CHAIN = create("ranktracker/chain.svg");
    public static final IconPath MULTI_RESULT = create("ranktracker/multi.svg");
    /**
     * Constant names need not mirror file names; for example, NOTIFICATION_KEYWORD_MAP loads
     * keyword-map20.svg. Search by path string when you need to locate an asset.
     */
    public final static IconPath NOTIFICATION_KEYWORD_MAP = create("ranktracker/keyword-map20.svg");
    public static final IconPath DESKTOP = create("ranktracker/desktop.svg");
    public static final IconPath MOBILE = create("ranktracker/mobile.svg");
    public final static IconPath KEYWORD = create("ranktracker/keyword.svg");
    public final static IconPath MOVE_TO_PROJECT = create("ranktracker/move-to-project.svg");
    public final static IconPath NEW_GROUP = create("ranktracker/new-group.svg");
    public final static IconPath LIGHTBULB = create("ranktracker/lightbulb.svg");
    public final static IconPath GROUP = create("ranktracker/group.svg");
    public final static IconPath ADWORDS = create("ranktracker/adwords.svg");
    public final static IconPath SEACRH_CONSOLE = create("ranktracker/search-console.svg");
    public final static IconPath ANALYTICS = create("ranktracker/analytics.svg");
    public final static IconPath TWO_ARRAYS = create("ranktracker/two-arrows.svg");

    public final static IconPath KEYWORD_GAP_IMG = create("ranktracker/keyword-gap-img.svg");
    public final static IconPath RANKING_KEYWORDS_IMG = create("ranktracker/ranking-keywords-img.svg");

    /**
     * The KG_ group also lives in the ranktracker folder, but its file names use a kw
     * abbreviation, so look files up by these strings and not by the constant names.
     */
    public static final IconPath KG_ALL_KEYWORDS = create("ranktracker/all-kw.svg");
    public static final IconPath KG_COMMON_KEYWORDS_ALL = create("ranktracker/common-kw-all.svg");
    public static final IconPath KG_COMMON_KEYWORDS_ANY = create("ranktracker/common-kw-any.svg");
    public static final IconPath KG_UNIQUE_KEYWORDS_ALL = create("ranktracker/unique-kw-all.svg");
    public static final IconPath KG_UNIQUE_KEYWORDS_ANY = create("ranktracker/unique-kw-any.svg");
    public static final IconPath KG_UNIQUE_KEYWORDS_TARGET = create("ranktracker/unique-kw-target.svg");

    /**
     * Suggester icons live in a separate suggester folder; the keyword planner constant, for
     * example, loads google-adwords.svg.
     */
    public final static IconPath GOOGLE_SEARCH_CONSOLE_SUGGESTER = create("suggester/google-search-console.svg");
    public final static IconPath GOOGLE_ANALYTICS_SUGGESTER = create("suggester/google-analytics.svg");
    public final static IconPath GOOGLE_KEYWORD_PLANNER_SUGGESTER = create("suggester/google-adwords.svg");

    public final static IconPath YANDEX_WORDSTAT_SUGGESTER = create("suggester/yandex-wordstat.svg");

    /**
     * The remaining suggester icons follow the same pattern, with one SVG per suggestion source
     * under suggester/.
     */
    public final static IconPath GOOGLE_SUGGESTER = create("suggester/google.svg");
    public final static IconPath ASK_SUGGESTER = create("suggester/ask.svg");
    public final static IconPath BING_SUGGESTER = create("suggester/bing.svg");
    public final static IconPath AMAZON_SUGGESTER = create("suggester/amazon.svg");
    public final static IconPath YAHOO_SUGGESTER = create("suggester/yahoo.svg");
    public final static IconPath YANDEX_SUGGESTER = create("suggester/yandex.svg");
    public final static IconPath YOUTUBE_SUGGESTER = create("suggester/youtube.svg");
    public final static IconPath WORD_MIXER_SUGGESTER = create("suggester/word-mixer.svg");
    public final static IconPath WORD_COMBINATIONS_SUGGESTER = create("suggester/word-combinations.svg");
    public final static IconPath MISSPELLED_WORDS_SUGGESTER = create("suggester/misspelled-words.svg");


}
