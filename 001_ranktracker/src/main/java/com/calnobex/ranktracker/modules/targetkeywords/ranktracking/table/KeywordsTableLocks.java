/*
 * Holds fixed marker objects, one per kind of keyword-table task, and two methods that build keys
 * combining a marker with a search engine type.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;

public final class KeywordsTableLocks {

    private KeywordsTableLocks() {
    }

    public static final Object SV_LOCK = new Object();
    public static final Object CMPT_LOCK = new Object();
    public static final Object PPC_LOCK = new Object();
    public static final Object GA_LOCK = new Object();
    public static final Object CLT_LOCK = new Object();
    public static final Object GSC_LOCK = new Object();
    public static final Object VISIBILITY_LOCK = new Object();
    public static final Object CHECK_RANKING = new Object();
    public static final Object KEYWORD_DIFFICULTY = new Object();

    /**
     * Pairs the shared CHECK_RANKING marker with the given engine type, so each engine type gets
     * its own key instead of the single shared object; getKeywordDifficultyLock below does the
     * same with KEYWORD_DIFFICULTY.
     */
    public static Object getCheckRankingLock(SearchEngineType type) {
        return Pair.create(CHECK_RANKING, type);
    }

    public static Object getKeywordDifficultyLock(SearchEngineType type) {
        return Pair.create(KEYWORD_DIFFICULTY, type);
    }
}
