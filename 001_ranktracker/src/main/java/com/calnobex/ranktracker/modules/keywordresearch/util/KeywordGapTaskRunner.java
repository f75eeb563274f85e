/*
 * Callback contract for starting a keyword gap task from a list of URLs with a rank type, a scope
 * type and an intersection type, none of them null.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.model.ranking.IntersectionType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface KeywordGapTaskRunner {
	void runKeywordGapTask(@NotNull List<UnicodeURL> urls, @NotNull RankType rankType, @NotNull ScopeType scopeType,
			@NotNull IntersectionType intersectionType);
}
