/*
 * Memoizes position lookups by wrapping another PositionAnalyzer in a locked cache. The
 * constructor resolves the domain map once for the keyword and engine, and opens the cache storage
 * for that engine type. Each getPosition call builds a key from the keyword, the domain URLs and
 * three tracking settings, then asks the cache, whose retriever falls back to the wrapped
 * analyzer.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.cache.CacheStorageFactory;
import com.calnobex.commons.application.modules.io.cache.CacheStorageSettingsImpl;
import com.calnobex.commons.io.pagereader.api.cache.Cache;
import com.calnobex.commons.io.pagereader.api.cache.locked.LockedCache;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.PositionAnalyzerDomainInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CachedPositionAnalyzer implements PositionAnalyzer {

    private final PositionAnalyzer positionAnalyzer;

    private final IKeywordTrackingSettings keywordTrackingSettings;

    private final Map<UnicodeURL, PositionAnalyzerDomainInfo> domains;

    private final String keyword;

    private final Cache<SearchEngineRankCacheKey, PositionAnalyzerResult> cache;

    public CachedPositionAnalyzer(PositionAnalyzer positionAnalyzer, IKeywordTrackingSettings keywordTrackingSettings,
                                  PositionAnalyzerDomainsProvider domainInfoProvider, String keyword, SearchEngineType searchEngineType) {
        this.positionAnalyzer = positionAnalyzer;
        this.keywordTrackingSettings = keywordTrackingSettings;
        this.keyword = keyword;

        // Domains are fetched once here, so later changes from the provider never reach keys built
        // by this instance.
        this.domains = domainInfoProvider.getDomains(keyword, searchEngineType);
        // Storage is chosen by searchEngineType.getType(), so the key carries no engine field;
        // LockedCache wraps whatever storage the singleton factory returns.
        this.cache = new LockedCache<>(CacheStorageFactory.getSingleton().getCacheStorage(new CacheStorageSettingsImpl(), searchEngineType.getType()));
    }

    @Override
    public PositionAnalyzerResult getPosition(IOLogger logger) throws IOException, InterruptedException {
        // A new key is built on every call, so the settings are read at call time; the retriever
        // passes this call's logger to the wrapped analyzer.
        return cache.get(new SearchEngineRankCacheKey(keywordTrackingSettings, keyword, domains), new Cache.Retriever<SearchEngineRankCacheKey, PositionAnalyzerResult>() {
            @Override
            public PositionAnalyzerResult retrieve(SearchEngineRankCacheKey key) throws IOException, InterruptedException {
                return positionAnalyzer.getPosition(logger);
            }
        });
    }

    /** The same keyword looked for with the same sites and tracking settings. */
    private static class SearchEngineRankCacheKey {

        private final List<Object> parts;

        private SearchEngineRankCacheKey(IKeywordTrackingSettings settings, String keyword, Map<UnicodeURL, PositionAnalyzerDomainInfo> domains) {
            // Domain URLs are copied into a list in the map's iteration order, and List.equals
            // compares by order, so the same URLs in another order give a different key; settings
            // not listed here do not split cache entries.
            parts = Arrays.asList(keyword, new ArrayList<>(domains.keySet()), settings.getPositionsLimit(), settings.isTrackMultiplePositions(),
                    settings.isTrackSerpFeatures());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SearchEngineRankCacheKey && parts.equals(((SearchEngineRankCacheKey) o).parts);
        }

        @Override
        public int hashCode() {
            return parts.hashCode();
        }
    }
}
