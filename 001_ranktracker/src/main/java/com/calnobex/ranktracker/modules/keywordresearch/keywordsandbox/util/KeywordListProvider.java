/*
 * Gives callers the historical keyword list without tying them to its owner.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util;

import com.calnobex.ranktracker.data.HistoricalKeyword;

import java.util.List;

public interface KeywordListProvider {

    List<HistoricalKeyword> getKeywordList();
}
