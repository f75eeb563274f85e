package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/**
 * Column that contains some information about keywords for specific search engine type
 */
public interface SearchEngineKeywordPositionDataColumn {
    /**
     * Get SearchEngineType for which information contains into this column
     *
     * @return search engine type
     */
    SearchEngineType getSearchEngineType();
}
