/*
 * Runs, as one concurrent composite operation, the data gathering needed before traffic can be
 * calculated for keywords grouped by search engine. The constructor adds two kinds of
 * sub-operation. It adds one rank check for each engine that has keywords without positions. It
 * adds a single search-volume lookup covering every keyword whose volume is NOT_CHECKED under any
 * engine. Each sub-operation, on finishing, stores its results here and passes them to a result
 * consumer built from the same keyword entries. When the whole operation finishes,
 * keywordsWithData keeps, per engine, only keywords that now have both positions and a checked
 * volume.
 */
package com.calnobex.ranktracker.modules.datagroup.data;

import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.update.GetSearchVolumeCompositeOperation;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.util.CheckRankingsCompositeOperation;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class CollectDataTrafficCompositeOperation extends ConcurrentCompositeOperation {

    /**
     * The input grouping, held as given. Both constructor helpers read it, and
     * collectKeywordsWithData reads it again when the operation finishes.
     */
    private final Map<SearchEngineType, List<KeywordTrafficInfo>> keywordsBySearchEngine;
    /**
     * Stays an empty map until operationFinished runs collectKeywordsWithData.
     */
    private Map<SearchEngineType, List<KeywordTrafficInfo>> keywordsWithData = Collections.emptyMap();
    /**
     * Synchronized because each engine's rank-check sub-operation appends to this one list when it
     * finishes.
     */
    private List<ScanKeywordResult> scanKeywordsOperationResult;
    /**
     * Replaced, not appended to, by the single search-volume sub-operation. It stays empty if no
     * lookup was needed.
     */
    private List<CollectedKeyword> searchVolumeOperationResult;

    public CollectDataTrafficCompositeOperation(CalculateTrafficOperationSettings operationSettings, Map<SearchEngineType, List<KeywordTrafficInfo>> keywordsBySearchEngine) {
        super(IStringKey.EMPTY);
        this.scanKeywordsOperationResult = Collections.synchronizedList(new ArrayList<>());
        this.searchVolumeOperationResult = Collections.emptyList();
        this.keywordsBySearchEngine = keywordsBySearchEngine;
        // All sub-operations are registered here in the constructor. A map where every keyword
        // already has positions and a checked volume adds none.
        addScanKeywordsOperationIfNecessary(operationSettings);
        addGetSearchVolumeOperationIfNecessary(operationSettings);
    }

    private void addScanKeywordsOperationIfNecessary(CalculateTrafficOperationSettings operationSettings) {
        Map<SearchEngineType, List<KeywordTrafficInfo>> keywordsWithoutRank = keywordsBySearchEngine.entrySet().stream().map(entry -> {
            List<KeywordTrafficInfo> keywordsWithoutPositions = entry.getValue().stream()
                    .filter(keyword -> !keyword.hasPositions(entry.getKey()))
                    .collect(Collectors.toList());
            // Engines whose keywords all have positions map to null and are filtered out, so no
            // empty rank check is scheduled. Example: {E1: [a ranked, b], E2: [c ranked]} becomes
            // {E1: [b]}.
            return keywordsWithoutPositions.isEmpty() ? null : new AbstractMap.SimpleEntry<>(entry.getKey(), keywordsWithoutPositions);
        }).filter(Objects::nonNull).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // Adds one CheckRankingsCompositeOperation per remaining engine, each given a list holding
        // only that engine.
        keywordsWithoutRank.forEach((seType, keywordsWithoutPositions) -> scanKeywords(operationSettings, seType, keywordsWithoutPositions));
    }

    private void scanKeywords(CalculateTrafficOperationSettings operationSettings, SearchEngineType seType, List<KeywordTrafficInfo> keywordTrafficInfo) {
        ScanKeywordsTrafficOperationsResultConsumer trafficResultConsumer = new ScanKeywordsTrafficOperationsResultConsumer(keywordTrafficInfo, seType, operationSettings.getProjectUrl(), operationSettings.getCompetitors());
        List<String> keywordsToScan = keywordTrafficInfo.stream().map(KeywordTrafficInfo::getKeyword).collect(Collectors.toList());
        IKeywordTrackingSettings keywordTrackingSettings = operationSettings.getKeywordTrackingSettings();
        addSubOperation(new CheckRankingsCompositeOperation(operationSettings.getPositionAnalyzerFactory(), keywordTrackingSettings.getAnalyzerMethod(), keywordsToScan, Collections.singletonList(seType)) {
            @Override
            protected void operationFinished() {
                // Results go into the shared list before the consumer sees them, and
                // super.operationFinished runs after both.
                List<ScanKeywordResult> results = getResults();
                scanKeywordsOperationResult.addAll(results);
                trafficResultConsumer.accept(results);
                super.operationFinished();
            }
        });
    }

    private void addGetSearchVolumeOperationIfNecessary(CalculateTrafficOperationSettings operationSettings) {
        Map<SearchEngineType, List<KeywordTrafficInfo>> keywordsWithoutSearchesIndex = keywordsBySearchEngine.entrySet().stream().map(entry -> {
            List<KeywordTrafficInfo> keywordsWithoutSearches = entry.getValue().stream()
                    .filter(keyword -> keyword.getSearchVolume().equals(SearchVolume.NOT_CHECKED))
                    .collect(Collectors.toList());
            return keywordsWithoutSearches.isEmpty() ? null : new AbstractMap.SimpleEntry<>(entry.getKey(), keywordsWithoutSearches);
        }).filter(Objects::nonNull).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        if (!keywordsWithoutSearchesIndex.isEmpty()) {
            // Keywords are merged across engines into a set, so a keyword missing volume under two
            // engines is requested once. Example: E1: [x, y] and E2: [x] request {x, y}. The
            // consumer still receives the per-engine index.
            Set<String> keywordsWithoutSearches = keywordsWithoutSearchesIndex.values().stream().flatMap(Collection::stream).map(KeywordTrafficInfo::getKeyword).collect(Collectors.toSet());
            NumberOfSearchesTrafficOperationsResultConsumer trafficResultConsumer = new NumberOfSearchesTrafficOperationsResultConsumer(keywordsWithoutSearchesIndex);
            // The trailing callback ignores the count it is given.
            addSubOperation(new GetSearchVolumeCompositeOperation(operationSettings.getConnectionSettings(), operationSettings.getLivePlanProvider(), operationSettings.getCaptchaSettings(), operationSettings.getSearchEngineManager(), operationSettings.getKeywordCollectorsSettings(), operationSettings.getKeywordCollectorType(), new ArrayList<>(keywordsWithoutSearches), count -> {}) {
                @Override
                protected void operationFinished() {
                    // Assigned rather than added to, since this composite creates at most one
                    // search-volume sub-operation.
                    searchVolumeOperationResult = getCollectedKeywords();
                    trafficResultConsumer.accept(searchVolumeOperationResult);
                    super.operationFinished();
                }
            });
        }
    }

    @Override
    protected void operationFinished() {
        // keywordsWithData is computed before delegating to super, so it is already filled when
        // the base completion logic runs.
        collectKeywordsWithData();
        super.operationFinished();
    }

    public Map<SearchEngineType, List<KeywordTrafficInfo>> getKeywordsWithData() {
        return keywordsWithData;
    }

    public List<ScanKeywordResult> getScanKeywordsOperationResult() {
        return scanKeywordsOperationResult;
    }

    public List<CollectedKeyword> getSearchVolumeOperationResult() {
        return searchVolumeOperationResult;
    }

    private void collectKeywordsWithData() {
        keywordsWithData = keywordsBySearchEngine.entrySet().stream().map(entry -> {
            // Keeps a keyword only if it has positions for this engine and a non-null volume other
            // than NOT_CHECKED. Engines left with no such keyword are dropped from the map.
            List<KeywordTrafficInfo> keywordsWithData = entry.getValue().stream()
                    .filter(keywordTrafficInfo -> keywordTrafficInfo.hasPositions(entry.getKey()))
                    .filter(keywordTrafficInfo -> keywordTrafficInfo.getSearchVolume() != null && !keywordTrafficInfo.getSearchVolume().equals(SearchVolume.NOT_CHECKED))
                    .collect(Collectors.toList());
            return keywordsWithData.isEmpty() ? null : new AbstractMap.SimpleEntry<>(entry.getKey(), keywordsWithData);
        }).filter(Objects::nonNull).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
