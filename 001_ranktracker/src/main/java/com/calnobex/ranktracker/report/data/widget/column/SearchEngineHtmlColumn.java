/*
 * Abstract base for table columns whose cell value is a search engine type. It orders them with
 * the library's SearchEngineTypeComparator.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineTypeComparator;
import com.calnobex.commons.searchengine.api.SearchEngineType;

public abstract class SearchEngineHtmlColumn<H> extends HtmlColumn<H, SearchEngineType> {
    
    /**
     * Global mutable flag with no synchronization. When it is true, KeywordRankComparator sums
     * only the first engine and first competitor, and RankDifferenceHtmlColumn flips a flag on
     * each construction.
     */
    public static boolean breakLoops;

    public SearchEngineHtmlColumn(String headerValue, Object headerValueSortModel) {
        super(headerValue, headerValueSortModel);
    }

    /**
     * A new comparator instance is created for every comparison.
     */
    @Override
    public int compare(SearchEngineType searchEngineType1, SearchEngineType searchEngineType2) {
        return new SearchEngineTypeComparator().compare(searchEngineType1, searchEngineType2);
    }

}
