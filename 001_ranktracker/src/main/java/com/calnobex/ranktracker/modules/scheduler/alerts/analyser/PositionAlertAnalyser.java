/*
 * Builds position-change alerts from a batch of scan results. Each result is matched to a tracked
 * keyword among those carrying the configured tags, then checked for growth and for lowering
 * against the thresholds in the alert conditions. Statistics that pass are grouped per search
 * engine in two maps, one per direction, and each non-empty map becomes a single event carrying
 * that direction's threshold, so get() returns zero, one or two events. The per-keyword check and
 * the map merging come from the inherited checkKeyword and merge.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.analyser;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.IntInterval;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.modules.scheduler.alerts.entity.KeywordsStatistic;
import com.calnobex.ranktracker.modules.scheduler.alerts.events.PositionAlertEvent;
import com.calnobex.ranktracker.modules.scheduler.alerts.events.RTAlertType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

public class PositionAlertAnalyser extends AbstractPositionAlertAnalyser<PositionAlertEvent> {

    private final List<ScanKeywordResult> scanKeywordResults;

    public PositionAlertAnalyser(RankTrackerProjectService projectService,
                                 RankTrackerAlertConditions conditions,
                                 List<String> tags,
                                 List<ScanKeywordResult> scanKeywordResults) {
        super(projectService, conditions, tags);
        // A null list is replaced with an empty one, so get() then returns an empty list without
        // touching the keyword service.
        this.scanKeywordResults = Objects.nonNull(scanKeywordResults) ? scanKeywordResults : Collections.emptyList();
    }

    @Override
    public List<PositionAlertEvent> get() {
        List<PositionAlertEvent> events = new ArrayList<>();

        Map<SearchEngineType, List<KeywordsStatistic>> growthStatisticMap = new HashMap<>();
        Map<SearchEngineType, List<KeywordsStatistic>> loweringStatisticMap = new HashMap<>();

        for (ScanKeywordResult scanKeywordResult : scanKeywordResults) {
            // The first tracked keyword whose query equals the scan result's keyword text is used;
            // results with no match under the given tags are skipped, and the keyword list is
            // fetched again for every result.
            final ITrackedKeyword keyword = projectService.getTrackedKeywordsService()
                    .getKeywords(tags)
                    .stream()
                    .filter(fKeyword -> fKeyword.getQuery().equals(scanKeywordResult.getKeyword()))
                    .findFirst()
                    .orElse(null);

            if (Objects.nonNull(keyword)) {
                // Growth passes when the interval size reaches the threshold; with threshold 5,
                // sizes 5 and 7 pass but 4 does not.
                this.checkGrowth(keyword, scanKeywordResult.getSearchEngineType(),
                        item -> item.size() >= conditions.getPositionGrowth().getValue())
                        .ifPresent(statistic -> merge(growthStatisticMap, scanKeywordResult.getSearchEngineType(), statistic));

                // Lowering compares against the negated threshold, so with threshold 5 a size of
                // -5 or -8 passes while -4 does not.
                this.checkLowering(keyword, scanKeywordResult.getSearchEngineType(),
                        item -> item.size() <= -conditions.getPositionLowering().getValue())
                        .ifPresent(statistic -> merge(loweringStatisticMap, scanKeywordResult.getSearchEngineType(), statistic));
            }
        }

        // The event carries the configured threshold itself, not a computed value; an empty map
        // yields no event.
        getEvent(growthStatisticMap, RTAlertType.POSITION_GAINED,
                conditions.getPositionGrowth().getValue())
                .ifPresent(events::add);

        getEvent(loweringStatisticMap, RTAlertType.POSITION_LOST,
                conditions.getPositionLowering().getValue())
                .ifPresent(events::add);

        return events;
    }

    private Optional<KeywordsStatistic> checkGrowth(ITrackedKeyword keyword, SearchEngineType searchEngineType,
                                                    Predicate<IntInterval> predicate) {
        // When the growth option is unselected, no check runs and nothing is merged, regardless of
        // the predicate.
        if (conditions.getPositionGrowth().isSelected()) {
            return checkKeyword(keyword, searchEngineType, predicate);
        }
        return Optional.empty();
    }

    private Optional<KeywordsStatistic> checkLowering(ITrackedKeyword keyword, SearchEngineType searchEngineType,
                                                      Predicate<IntInterval> predicate) {
        if (conditions.getPositionLowering().isSelected()) {
            return checkKeyword(keyword, searchEngineType, predicate);
        }
        return Optional.empty();
    }

    private static Optional<PositionAlertEvent> getEvent(Map<SearchEngineType, List<KeywordsStatistic>> statisticMap,
                                                         RTAlertType eventType,
                                                         long conditionThreshold) {
        if (statisticMap.size() > 0) {
            return Optional.of(
                    new PositionAlertEvent(
                            eventType,
                            statisticMap,
                            conditionThreshold
                    ));
        }
        return Optional.empty();
    }
}
