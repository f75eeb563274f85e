/*
 * Fans a snippet search out over a list of keywords, with one ExtendedToolSnippetsOperation
 * sub-operation per keyword. Each keyword's page results are gathered into one shared map.
 * Sub-operations may finish on different threads, so each completion callback writes into a
 * ConcurrentHashMap. Callers read the map through getSearchResultsMap after the composite has run.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.ranktracker.data.Keyword;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtendedToolSnippetsConcurrentCompositeOperation extends ConcurrentCompositeOperation {

    /**
     * The map is keyed by keyword. A keyword whose sub-operation never reaches its callback has no
     * entry here.
     */
    private Map<Keyword, List<SearchResults>> searchResultsMap = new ConcurrentHashMap<>();

    public ExtendedToolSnippetsConcurrentCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                            CaptchaSettings captchaSettings,
                                                            SearchEngineManager searchEngineManager,
                                                            SearchEngine searchEngine,
                                                            List<Keyword> keywords,
                                                            Type type,
                                                            Integer topNumber) {
        super(IStringKey.NULL);
        keywords.forEach(k ->
                addSubOperation(new ExtendedToolSnippetsOperation(connectionSettings,
                captchaSettings,
                searchEngineManager,
                searchEngine,
                k,
                searchResults -> {
                    // put replaces any earlier list for the same keyword. If a keyword appears
                    // twice in the input, only the list that finished last remains.
                    List previousValue = searchResultsMap.put(k, searchResults);
                },
                type,
                topNumber)));
    }

    /**
     * FEATURED_SNIPPETS fetches exactly one page. ALL_SNIPPETS fetches topNumber / 10 pages.
     */
    protected enum Type {
        FEATURED_SNIPPETS, ALL_SNIPPETS
    }

    public Map<Keyword, List<SearchResults>> getSearchResultsMap() {
        return searchResultsMap;
    }
}
