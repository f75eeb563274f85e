/*
 * Builds alerts for keywords whose position interval crosses a configured boundary value, from a
 * batch of scan results. Each result is matched by query to the first tracked keyword with the
 * configured tags, then tested with interval predicates against the top-growth and top-lowering
 * values; passing statistics are grouped per search engine, one map per direction. A non-empty map
 * becomes one TopAlertEvent holding that direction's value, so get() returns zero, one or two
 * events. The per-keyword check and the merging come from the inherited checkKeyword and merge.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.analyser;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.IntInterval;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.modules.scheduler.alerts.entity.KeywordsStatistic;
import com.calnobex.ranktracker.modules.scheduler.alerts.events.RTAlertType;
import com.calnobex.ranktracker.modules.scheduler.alerts.events.TopAlertEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

public class TopAlertAnalyser extends AbstractPositionAlertAnalyser<TopAlertEvent> {

    private final List<ScanKeywordResult> scanKeywordResults;

    public TopAlertAnalyser(RankTrackerProjectService projectService, RankTrackerAlertConditions conditions, List<String> tags, List<ScanKeywordResult> scanKeywordResults) {
        super(projectService, conditions, tags);
        // A null list becomes empty, making get() return no events.
        this.scanKeywordResults = Objects.nonNull(scanKeywordResults) ? scanKeywordResults : Collections.emptyList();
    }

    @Override
    public List<TopAlertEvent> get() {
        List<TopAlertEvent> events = new ArrayList<>();

        Map<SearchEngineType, List<KeywordsStatistic>> growthStatisticMap = new HashMap<>();
        Map<SearchEngineType, List<KeywordsStatistic>> loweringStatisticMap = new HashMap<>();

        for (ScanKeywordResult scanKeywordResult : scanKeywordResults) {
            // Unmatched scan results are skipped; the keyword list is fetched afresh for every
            // result.
            final ITrackedKeyword keyword = projectService.getTrackedKeywordsService()
                    .getKeywords(tags)
                    .stream()
                    .filter(fKeyword -> fKeyword.getQuery().equals(scanKeywordResult.getKeyword()))
                    .findFirst()
                    .orElse(null);

            if (Objects.nonNull(keyword)) {
                // Growth needs from at or below the value and to above it: with value 10, from 8
                // to 12 passes, while 11 to 15 and 8 to 10 do not.
                this.checkGrowth(keyword, scanKeywordResult.getSearchEngineType(), item ->
                        item.from() <= conditions.getTopGrowth().getValue() &&
                                item.to() > conditions.getTopGrowth().getValue())
                        .ifPresent(statistic -> merge(growthStatisticMap, scanKeywordResult.getSearchEngineType(), statistic));

                // Lowering is the mirror test: with value 10, from 12 to 9 passes, 12 to 11 does
                // not because to stays above 10, and 10 to 5 does not because from is not above
                // 10.
                this.checkLowering(keyword, scanKeywordResult.getSearchEngineType(), item ->
                        item.from() > conditions.getTopLowering().getValue() &&
                                item.to() <= conditions.getTopLowering().getValue())
                        .ifPresent(statistic -> merge(loweringStatisticMap, scanKeywordResult.getSearchEngineType(), statistic));
            }
        }

        // Growth and lowering use separate condition values, so each event records its own
        // threshold.
        getEvent(growthStatisticMap, RTAlertType.TOP_ENTERED,
                conditions.getTopGrowth().getValue())
                .ifPresent(events::add);

        getEvent(loweringStatisticMap, RTAlertType.TOP_LOST,
                conditions.getTopLowering().getValue())
                .ifPresent(events::add);

        return events;
    }

    private Optional<KeywordsStatistic> checkGrowth(ITrackedKeyword keyword, SearchEngineType searchEngineType,
                                                    Predicate<IntInterval> predicate) {
        // An unselected top-growth option disables this direction entirely, leaving its map empty
        // and suppressing its event.
        if (conditions.getTopGrowth().isSelected()) {
            return checkKeyword(keyword, searchEngineType, predicate);
        }
        return Optional.empty();
    }

    private Optional<KeywordsStatistic> checkLowering(ITrackedKeyword keyword, SearchEngineType searchEngineType,
                                                      Predicate<IntInterval> predicate) {
        if (conditions.getTopLowering().isSelected()) {
            return checkKeyword(keyword, searchEngineType, predicate);

        }
        return Optional.empty();
    }

    /**
     * Unlike the private version in PositionAlertAnalyser, this one is protected static, so
     * subclasses can reuse it; it returns empty for an empty map.
     */
    protected static Optional<TopAlertEvent> getEvent(Map<SearchEngineType,
            List<KeywordsStatistic>> statisticMap,
                                                      RTAlertType eventType,
                                                      long conditionThreshold) {
        if (statisticMap.size() > 0) {
            return Optional.of(
                    new TopAlertEvent(
                            eventType,
                            statisticMap,
                            conditionThreshold
                    ));
        }
        return Optional.empty();
    }
}
