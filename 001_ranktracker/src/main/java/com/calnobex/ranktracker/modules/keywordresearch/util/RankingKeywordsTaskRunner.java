/*
 * Callback for starting a ranking-keywords task from a URL, a rank type and a scope type, all
 * declared non-null.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.UnicodeURL;

import org.jetbrains.annotations.NotNull;

public interface RankingKeywordsTaskRunner {
    void runRankingKeywordsTask(@NotNull UnicodeURL url,
                                @NotNull RankType type,
                                @NotNull ScopeType scopeType);
}
