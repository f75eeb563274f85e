/*
 * Exposes the keyword list's groups in two views: the visible ones and all of them.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util;

import com.calnobex.ranktracker.data.HistoricalGroup;

import java.util.List;

public interface KeywordListGroupsProvider {

    List<HistoricalGroup> getVisibleKeywordGroups();

    List<HistoricalGroup> getAllKeywordGroups();
}
