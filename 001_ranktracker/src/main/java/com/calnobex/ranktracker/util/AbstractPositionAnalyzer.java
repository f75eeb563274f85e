/*
 * Finds where each tracked domain ranks for one keyword in a search engine's results and returns
 * the positions together with the check date. getPositions walks result pages from the first one
 * onward. It matches each remaining domain's filter against every result, while per-domain
 * counters number the ranked slots, and it also gathers SERP history and feature data.
 * getPositionLastKnown instead starts at the page holding the smallest previously known position
 * and fans out to neighbouring pages, sharing an array of fetched pages so that no page is
 * requested twice. It falls back to getPositionMin when any domain lacks a usable last position,
 * and domains that are never matched get a not-found result.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.data.SerpSearchResult;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.searchengine.api.DirectSearchEngine;
import com.calnobex.commons.searchengine.api.SearchEnginePagination;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.Counter;
import com.calnobex.commons.util.PositionAnalyzerFilter;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.SerpHistoryDay;
import com.calnobex.ranktracker.data.SerpHistoryRecord;
import com.calnobex.ranktracker.data.SerpHistorySearchType;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.PositionAnalyzerDomainInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPositionAnalyzer implements PositionAnalyzer {

    public static final int DEFAULT_POSITIONS_LIMIT = 50;
    /**
     * -1 serves as "no limit" in the tracking settings and as the "no page" result of
     * getUncheckedPage. It also equals the page index reached when stepping below the first page.
     */
    private static final int NO_PAGE_LIMIT = -1;
    /**
     * Cap on SERP history records, combined with the positions limit through Math.min.
     */
    private final static int SERP_HISTORY_RECORDS_LIMIT = 30;

    private final IKeywordTrackingSettings keywordTrackingSettings;
    private final ISearchEngineSettings searchEngineSettings;
    final SearchEngineResultProvider searchEngineResultProvider;
    private final String keyword;
    private final SearchEngineType searchEngineType;
    /**
     * Keyed by domain URL. Each value supplies the filter that recognises that domain's URLs and
     * its last found positions, whose first element is used as the reference position.
     */
    private final Map<UnicodeURL, PositionAnalyzerDomainInfo> domains;

    AbstractPositionAnalyzer(IKeywordTrackingSettings keywordTrackingSettings, ISearchEngineSettings searchEngineSettings, SearchEngineResultProvider searchEngineResultProvider, String keyword, SearchEngineType searchEngineType, Map<UnicodeURL, PositionAnalyzerDomainInfo> domains) {
        this.keywordTrackingSettings = keywordTrackingSettings;
        this.searchEngineSettings = searchEngineSettings;
        this.searchEngineResultProvider = searchEngineResultProvider;
        this.keyword = keyword;
        this.searchEngineType = searchEngineType;
        this.domains = domains;
    }

    PositionAnalyzerResult getPositionMin(IOLogger ioLogger) throws IOException, InterruptedException {
        return getPositions(SearchEnginePagination.MIN, ioLogger);
    }

    PositionAnalyzerResult getPositionLastKnown(IOLogger ioLogger) throws IOException, InterruptedException {
        int maxPosition = keywordTrackingSettings.getPositionsLimit();

        // The targeted search only works when every domain has a known last position within the
        // limit, so one missing or out-of-range position sends all domains through the full scan.
        // Each domain's list needs at least one element, because get(0) throws on an empty list.
        for (Map.Entry<UnicodeURL, PositionAnalyzerDomainInfo> unicodeURLIntegerEntry : domains.entrySet()) {
            int lastFoundPosition = unicodeURLIntegerEntry.getValue().getLastFoundPosition().get(0);
            if (IKeywordPosition.isPositionNotFound(lastFoundPosition) || lastFoundPosition > maxPosition) {
                return getPositionMin(ioLogger);
            }
        }

        Map<UnicodeURL, List<PositionResult>> keyPositionResults = new HashMap<>();
        SearchEnginePagination.PerPage perPage = SearchEnginePagination.MIN;
        DirectSearchEngine searchEngine = (DirectSearchEngine) searchEngineType.createSearchEngine(searchEngineSettings);
        int perPageInt = perPage.getPerPage(searchEngine.getQueryParser().getLinksPerPage());
        // Ceiling division gives the page count: maxPosition 45 at 10 per page gives 54/10 = 5
        // pages, indexed 0 to 4. Every page fetched by getSearchResults is marked here.
        final boolean[] checkedPages = new boolean[(maxPosition + perPageInt - 1) / perPageInt];

        // Collect unchecked urls
        Map<UnicodeURL, Integer> unchecked = new HashMap<>();
        for (Map.Entry<UnicodeURL, PositionAnalyzerDomainInfo> domainInfoEntry : domains.entrySet()) {
            PositionAnalyzerDomainInfo positionAnalyzerDomainInfo = domainInfoEntry.getValue();
            unchecked.put(domainInfoEntry.getKey(), positionAnalyzerDomainInfo.getLastFoundPosition().get(0));
        }

        Date checkDate = null;
        // Each pass serves the unchecked domain with the smallest last position and scans outward
        // from its page until that domain is found or no pages remain. Other domains found along
        // the way are settled as well.
        while (!unchecked.isEmpty()) {
            int lastMinPosition = Integer.MAX_VALUE;
            UnicodeURL checkedDomain = null;
            for(Map.Entry<UnicodeURL, Integer> integerEntry: unchecked.entrySet()) {
                if(integerEntry.getValue() < lastMinPosition) {
                    lastMinPosition = integerEntry.getValue();
                    checkedDomain = integerEntry.getKey();
                }
            }
            // Converts a 1-based position to a 0-based page, e.g. position 23 at 10 per page gives
            // ceil(2.3) - 1 = 2.
            int page = (int) Math.ceil((double)lastMinPosition / perPageInt) - 1;


            // With offset 0 this may fetch the nearest unchecked page instead of page itself, when
            // an earlier pass already fetched page.
            SearchResults searchResults = getSearchResults(perPage, page, 0, checkedPages, ioLogger);
            if (checkDate == null) checkDate = searchResults.getCheckDate();

            // Min walks toward lower pages and max toward higher ones. Both start at the fetched
            // page, so on the first iteration the same page is examined through two independent
            // counters.
            SearchResults searchResultsMin = searchResults;
            SearchResults searchResultsMax = searchResults;
            Map<UnicodeURL, Counter> positionCountersMap = new HashMap<>();
            Map<UnicodeURL, Counter> positionCountersMapMax = new HashMap<>();

            while(searchResultsMin != null || searchResultsMax != null) {
                // Each upward page is counted from its own first position.
                positionCountersMap.clear();
                // Once the downward side is exhausted its start value no longer matters, since
                // getPosition returns nothing for null results.
                final int minPageStart = searchResultsMin != null ? searchResultsMin.getPage() * perPageInt : 0;

                for (Map.Entry<UnicodeURL, PositionAnalyzerDomainInfo> domainInfoEntry : domains.entrySet()) {
                    UnicodeURL domain = domainInfoEntry.getKey();

                    // Counter for min
                    Counter positionCounter = positionCountersMap.computeIfAbsent(domain, url -> new Counter(minPageStart));

                    PositionAnalyzerDomainInfo analyzerDomainInfo = domainInfoEntry.getValue();
                    PositionAnalyzerFilter positionAnalyzerFilter = analyzerDomainInfo.getPositionAnalyzerFilter();

                    // A hit on the downward page takes precedence. The upward page is consulted
                    // only when this one yields nothing for the domain.
                    PositionResult positionResult = getPosition(checkDate, searchResultsMin, positionAnalyzerFilter, positionCounter, maxPosition);
                    if(positionResult != null) {
                        // Keeps only the smallest position seen for the domain across all pages,
                        // stored as a single-element list.
                        if (keyPositionResults.get(domain) == null || positionResult.getPosition() < keyPositionResults.get(domain).get(0).getPosition()) {
                            assert searchResultsMin != null;
                            keyPositionResults.put(domain, Arrays.asList(positionResult));
                        }
                        // A match at or before the last known position settles the domain, so it
                        // gets no pass of its own. A later match leaves it in unchecked.
                        if (positionResult.getPosition() <= analyzerDomainInfo.getLastFoundPosition().get(0)) {
                            unchecked.remove(domain);
                        }
                        continue;
                    }

                    // Counter for max
                    Counter positionCounterMax = positionCountersMapMax.computeIfAbsent(domain, url -> new Counter(page*perPageInt));
                    positionResult = getPosition(checkDate, searchResultsMax, positionAnalyzerFilter, positionCounterMax, maxPosition);
                    if(positionResult != null) {
                        if (keyPositionResults.get(domain) == null || positionResult.getPosition() < keyPositionResults.get(domain).get(0).getPosition()) {
                            assert searchResultsMax != null;
                            keyPositionResults.put(domain, Arrays.asList(positionResult));
                        }
                        if (positionResult.getPosition() <= analyzerDomainInfo.getLastFoundPosition().get(0)) {
                            unchecked.remove(domain);
                        }
                    }
                }

                // Fanning out stops as soon as the domain targeted by this pass has any result.
                if (keyPositionResults.containsKey(checkedDomain)) {
                    break;
                }
                // Both directions also stop once every domain is settled. The upward side
                // additionally stops at the configured positions or pages limit.
                if (searchResultsMin != null && !unchecked.isEmpty()) {
                    searchResultsMin = getSearchResults(perPage, page, -1, checkedPages, ioLogger);
                } else {
                    searchResultsMin = null;
                }
                if (searchResultsMax != null && !positionsLimit(searchResultsMax) && !unchecked.isEmpty()) {
                    searchResultsMax = getSearchResults(perPage, page, 1, checkedPages, ioLogger);
                } else {
                    searchResultsMax = null;
                }
            }
            // The domain is removed even when it was never found, so the outer loop shrinks on
            // every pass and ends.
            unchecked.remove(checkedDomain);
        }

        // Null only when no page was fetched, for example with an empty domains map.
        if (checkDate == null) checkDate = new Date();
        for(UnicodeURL notFoundURL: domains.keySet()) {
            if (!keyPositionResults.keySet().contains(notFoundURL)) {
                keyPositionResults.put(notFoundURL, Arrays.asList(PositionResult.notFound(checkDate, maxPosition)));
            }
        }

        return new PositionAnalyzerResult(checkDate, keyPositionResults);
    }

    /**
     * Offset 0 resolves to the nearest unchecked page. A nonzero offset steps from page in its own
     * direction past pages already fetched: page 2 with offset -1 and page 1 fetched lands on page
     * 0. Returns null when no page is left in range, which includes stepping to index -1 because
     * it equals NO_PAGE_LIMIT.
     */
    private SearchResults getSearchResults(SearchEnginePagination.PerPage perPage, int page, int offset, boolean[] checkedPages, IOLogger ioLogger) throws IOException, InterruptedException {

        if (offset == 0) {
            page = getUncheckedPage(checkedPages, page);
        } else {
            while (page + offset >= 0 && page + offset < checkedPages.length && checkedPages[page + offset]) {
                if (offset < 0) {
                    offset--;
                } else {
                    offset++;
                }
            }
            page += offset;
        }

        if (page == NO_PAGE_LIMIT || page >= checkedPages.length) return null;

        SearchEngineQuery.Keyword searchEngineQuery = new SearchEngineQuery.Keyword(new SearchQuery(keyword), perPage, page);
        SearchResults searchResults = searchEngineResultProvider.getResults(searchEngineType, searchEngineQuery, ioLogger);
        // Marks the page index reported by the results, which is what later offset walks and
        // getUncheckedPage consult.
        checkedPages[searchResults.getPage()] = true;
        return searchResults;
    }

    /**
     * Orders all page indices by distance from page, and breaks ties toward the lower index
     * because the comparator then returns d1. It returns the first index not yet fetched, e.g.
     * page 2 of 5 gives the order 2, 1, 3, 0, 4. Returns NO_PAGE_LIMIT when page lies beyond the
     * array or every page is fetched.
     */
    private static int getUncheckedPage(boolean[] checkedPages, int page) {
        if (page >= checkedPages.length) {
            return NO_PAGE_LIMIT;
        }
        
        Integer[] ints = new Integer[checkedPages.length];
        for (int i = 0; i < checkedPages.length; i++) {
            ints[i] = i;
        }
        Arrays.sort(ints, (o1, o2) -> {
            int d1 = o1 - page;
            int d2 = o2 - page;
            if (Math.abs(d1) == Math.abs(d2)) {
                return d1;
            }
            return Math.abs(d1) - Math.abs(d2);
        });
        for (int i = 0; i < checkedPages.length; i++) {
            if (!checkedPages[ints[i]]) {
                return ints[i];
            }
        }

        return NO_PAGE_LIMIT;
    }

    /**
     * Fetches the first page and follows getNextPageSearch, checking every still-listed domain on
     * each page. Per-domain counters persist across pages, so the positions they produce are
     * absolute.
     */
    PositionAnalyzerResult getPositions(SearchEnginePagination.PerPage perPage, IOLogger ioLogger) throws IOException, InterruptedException {
        boolean trackMultiplePositions = keywordTrackingSettings.isTrackMultiplePositions();
        boolean trackSerpFetures = keywordTrackingSettings.isTrackSerpFeatures();
        List<SerpHistoryRecord> serpHistoryRecords = new ArrayList<>();
        List<SerpHistorySearchType> serpHistorySearchTypes = new ArrayList<>();
        Map<UnicodeURL, List<PositionResult>> keyPositionResults = new HashMap<>();
        // Holds, for each domain, the list returned by getLastFoundPosition. removeFoundedPosition
        // drops entries from it as they are re-found.
        Map<UnicodeURL, List<Integer>> notFoundedPositions = getNotFoundedPositions(domains);

        List<UnicodeURL> urlArrayList = new ArrayList<>(domains.keySet());


        // The first key in the map's iteration order is taken as the project domain, and only its
        // matches mark SERP features as containing the project. An empty map makes get(0) throw.
        UnicodeURL projectDomain = urlArrayList.get(0);
        List<UnicodeURL> notFoundedUrls = new ArrayList<>(domains.keySet());
        Set<SerpSearchResult> serpSearchResults = new LinkedHashSet<>();

        final int positionLimit = keywordTrackingSettings.getPositionsLimit();
        // A positions limit of 100 gives 30 history records, and a limit of 20 gives 20.
        final int serpHistoryLimit = Math.min(positionLimit, SERP_HISTORY_RECORDS_LIMIT);
        SearchEngineQuery.Keyword searchEngineQuery = new SearchEngineQuery.Keyword(new SearchQuery(keyword), perPage);
        SearchResults searchResults = searchEngineResultProvider.getResults(searchEngineType, searchEngineQuery, ioLogger);

        Date checkDate = searchResults.getCheckDate();
        Map<UnicodeURL, Counter> positionCountersMap = new HashMap<>();
        while (searchResults != null) {
            // Check every remaining domain against the current page
            int i = 0;
            while (i < urlArrayList.size()) {
                UnicodeURL domain = urlArrayList.get(i);
                Counter positionCounter = positionCountersMap.computeIfAbsent(domain, url -> new Counter());
                PositionAnalyzerDomainInfo analyzerDomainInfo = domains.get(domain);
                PositionAnalyzerFilter positionAnalyzerFilter = analyzerDomainInfo.getPositionAnalyzerFilter();
                List<PositionResult> positionResult = getPositions(checkDate, searchResults, positionAnalyzerFilter,
                        serpSearchResults, positionCounter, trackSerpFetures, trackMultiplePositions,
                        domain.equals(projectDomain), positionLimit);
                // In multiple-position mode a found domain stays in the list to collect positions
                // on later pages. The scan then stops only at the positions or pages limit or at
                // the last page.
                if (trackMultiplePositions) {
                    if (!positionResult.isEmpty()) {

                        for (PositionResult result : positionResult) {
                            removeFoundedPosition(notFoundedPositions, domain, result.getPosition());
                        }

                        keyPositionResults.computeIfAbsent(domain, url -> new ArrayList<>()).addAll(positionResult);
                        notFoundedUrls.remove(domain);
                    }
                    i++;
                } else {
                    if (!positionResult.isEmpty()) {
                        for (PositionResult result : positionResult) {
                            removeFoundedPosition(notFoundedPositions, domain, result.getPosition());
                        }

                        keyPositionResults.put(domain, positionResult);
                        // Removing the domain shifts the next one to index i
                        urlArrayList.remove(domain);
                        notFoundedUrls.remove(domain);
                    } else {
                        i++;
                    }
                }
            }

            if (keywordTrackingSettings.isRecordSerpHistory()) {
                addSerpHistory(serpHistoryRecords, serpHistorySearchTypes, serpHistoryLimit, searchResults, trackSerpFetures);
            }

            // Stops when all domains are found and the SERP history is complete, or when the
            // configured limit is hit, whatever the domains' state.
            if (checkLimitReached(urlArrayList, serpHistoryLimit, searchResults)) {
                break;
            }

            searchResults = searchResults.getNextPageSearch();
        }

        // Each domain never matched gets one not-found result that carries the SERP features seen
        // during the scan.
        for (UnicodeURL notFoundedUrl : notFoundedUrls) {
            keyPositionResults.put(notFoundedUrl, Arrays.asList(PositionResult.notFound(checkDate, positionLimit,
                    serpSearchResults)));
        }

        return new PositionAnalyzerResult(checkDate, keyPositionResults, new SerpHistoryDay(serpHistoryRecords,
                serpHistorySearchTypes));
    }

    /**
     * With feature tracking, results that are neither ranked nor universal go to the search-type
     * list, and every ranked or universal result becomes a record. Otherwise only ranked
     * non-universal results become URL records, and featured results are listed as search types.
     * Records are capped at serpHistoryLimit across all pages because the list is shared between
     * pages; search types have no cap.
     */
    private void addSerpHistory(List<SerpHistoryRecord> serpHistoryRecords, List<SerpHistorySearchType> serpHistorySearchTypes,
                                int serpHistoryLimit, SearchResults searchResults, boolean trackSerpFetures){
        for (int i = 0; i < searchResults.getResults().size(); i++) {
            SearchResults.Result result = searchResults.getResults().get(i);
            if (trackSerpFetures) {
                if (!result.isRanked() && !result.isUniversal()) {
                    serpHistorySearchTypes.add(new SerpHistorySearchType(result.getSearchResultType(), result.getRecords()));
                } else {
                    if (serpHistoryRecords.size() < serpHistoryLimit) {
                        serpHistoryRecords.add(new SerpHistoryRecord(result.getRecords(), result.getSearchResultType()));
                    }
                }
            } else {
                if (result.isRanked() && !result.isUniversal() && serpHistoryRecords.size() < serpHistoryLimit) {
                    serpHistoryRecords.add(new SerpHistoryRecord(result.getFoundURL()));
                }
                if (result.isFeatured()) {
                    serpHistorySearchTypes.add(new SerpHistorySearchType(result.getSearchResultType(), result.getRecords()));
                }
            }
        }
    }

    private boolean checkLimitReached(List<UnicodeURL> uncheckedURLs, int serpHistoryLimit,
                                      SearchResults searchResults) {
        // && binds tighter than ||, so the positions limit alone is enough to end the scan.
        return uncheckedURLs.isEmpty() && serpHistoryLimit(searchResults, serpHistoryLimit) || positionsLimit(searchResults);
    }

    /**
     * With the positions limit in use, this stops once the page reaches the limit. Otherwise it
     * stops when the page count reaches pagesLimit, e.g. pagesLimit 3 stops after page index 2. A
     * limit of -1 never stops the scan.
     */
    private boolean positionsLimit(SearchResults searchResults) {
        if (keywordTrackingSettings.isUsePositionsLimit()) {
            int positionLimit = keywordTrackingSettings.getPositionsLimit();
            return positionLimit != NO_PAGE_LIMIT && limit(searchResults, positionLimit);
        } else {
            int pagesLimit = keywordTrackingSettings.getPagesLimit();
            return pagesLimit != NO_PAGE_LIMIT && searchResults.getPage() + 1 >= pagesLimit;
        }
    }

    private boolean serpHistoryLimit(SearchResults searchResults, int serpHistoryLimit) {
        // When SERP history is off, this condition never keeps the scan going.
        return !keywordTrackingSettings.isRecordSerpHistory() || limit(searchResults, serpHistoryLimit);
    }

    private boolean limit(SearchResults searchResults, int positionsLimit) {
        // For example, page 4 at 10 URLs per page covers 50 positions, and 50 >= 50 means a
        // limit of 50 is reached.
        return (searchResults.getPage() + 1) * searchResults.getUrlsPerPage() >= positionsLimit;
    }

    /**
     * position is an Integer, so remove takes the element by value, not by index. The domain's
     * entry is dropped once its list is empty or when it has no list.
     */
    private void removeFoundedPosition(Map<UnicodeURL, List<Integer>> notFoundedPages, UnicodeURL domain, Integer position) {
        List<Integer> foundedPages = notFoundedPages.get(domain);
        if (foundedPages != null) {
            if (foundedPages.contains(position)) {
                foundedPages.remove(position);
            }
            if (foundedPages.isEmpty()) {
                notFoundedPages.remove(domain);
            }
        } else {
            notFoundedPages.remove(domain);
        }
    }

    private Map<UnicodeURL, List<Integer>> getNotFoundedPositions(Map<UnicodeURL,
            PositionAnalyzerDomainInfo> uncheckedURLs) {
        Map<UnicodeURL, List<Integer>> notFoundedPositions = new HashMap<>();
        for (Map.Entry<UnicodeURL, PositionAnalyzerDomainInfo> domainInfoEntry : uncheckedURLs.entrySet()) {
            UnicodeURL domainUrl = domainInfoEntry.getKey();
            List<Integer> lastFoundPosition = domainInfoEntry.getValue().getLastFoundPosition();
            notFoundedPositions.put(domainUrl, lastFoundPosition);
        }
        return notFoundedPositions;
    }

    /**
     * Single-match variant used by the last-known search: no feature tracking, one position only,
     * not treated as the project, and a throwaway feature set.
     */
    private static PositionResult getPosition(Date checkDate, SearchResults searchResults,
                                       PositionAnalyzerFilter positionAnalyzerFilter, Counter positionCounter, int positionLimit) {

        List<PositionResult> positions = getPositions(checkDate, searchResults, positionAnalyzerFilter,
                new LinkedHashSet<>(), positionCounter, false, false, false, positionLimit);
        return !positions.isEmpty() ? positions.get(0) : null;
    }

    /**
     * Walks the page's results in order and advances the counter once per result that occupies a
     * position, so a pack of several URLs takes one position. Null results yield an empty list.
     */
    private static List<PositionResult> getPositions(Date checkDate, SearchResults searchResults,
                                              PositionAnalyzerFilter positionAnalyzerFilter,
                                              Set<SerpSearchResult> serpSearchResults, Counter positionCounter,
                                              boolean trackSerpFetures, boolean trackMultiplePositions,
                                              boolean isProjectUrl, int positionLimit) {
        List<PositionResult> positionResults = new ArrayList<>();
        if (searchResults == null) {
            return positionResults;
        }
        List<SearchResults.Result> foundResults = searchResults.getResults();
        for (SearchResults.Result result : foundResults) {
            UnicodeURL[] foundURLs = result.getRecords();
            SearchResultType searchResultType = result.getSearchResultType();
            // If project domain is in search result
            boolean hasUrlInResult = false;
            // If we need to track position for given search result
            boolean hasPosition = ((trackSerpFetures && (result.isRanked() || result.isUniversal())) ||
                    (result.isRanked() && !result.isUniversal()));
            // Iterate through all urls in parsed result
            for (int j = 0; j < foundURLs.length; j++) {
                UnicodeURL foundURL = foundURLs[j];

                boolean urlFound = positionAnalyzerFilter.checkFoundURL(foundURL);
                if (urlFound && isProjectUrl) {
                    hasUrlInResult = true;
                }

                if (hasPosition && urlFound) {
                    // With single tracking only the first match is kept, but the loop goes on so
                    // that hasUrlInResult still reflects later URLs.
                    if (!trackMultiplePositions && !positionResults.isEmpty()) {
                        continue;
                    }
                    // A counter at 12 gives position 13. Matches past positionLimit are dropped
                    // but still use up a position. With feature tracking, a match that is the
                    // third URL in a pack gets subPosition 3; otherwise subPosition is 0.
                    int position = positionCounter.getCount() + 1;
                    if (position <= positionLimit) {
                        SearchResultType serpFeatureType = trackSerpFetures ? searchResultType : null;
                        int subPosition = serpFeatureType != null && serpFeatureType.isPack() ? j + 1 : 0;
                        positionResults.add(PositionResult.ranked(checkDate, position, subPosition, foundURL, searchResultType, serpSearchResults));
                    }
                }
            }
            // Increment position counter if we need to track this position
            if (hasPosition) {
                positionCounter.increment();
            }

            // Every typed result is recorded as a SERP feature, along with whether the project
            // domain appeared in it.
            if (searchResultType != null) {
                addSerpSearchResult(serpSearchResults, new SerpSearchResult(searchResultType, hasUrlInResult));
            }
        }
        return positionResults;
    }

    /**
     * When an equal entry is already in the set, only its flag is raised, never cleared. A feature
     * therefore keeps hasInResult once any page shows the project in it.
     */
    private static void addSerpSearchResult(Set<SerpSearchResult> serpSearchResults, SerpSearchResult serpSearchResult) {
        if (!serpSearchResults.contains(serpSearchResult)) {
            serpSearchResults.add(serpSearchResult);
        } else if (serpSearchResult.hasInResult()) {
            serpSearchResults.stream().filter(serpSearchResult1 -> serpSearchResult1.equals(serpSearchResult))
                    .findFirst().ifPresent(serpSearchResult1 -> serpSearchResult1.setHasInResult(true));
        }
    }
}
