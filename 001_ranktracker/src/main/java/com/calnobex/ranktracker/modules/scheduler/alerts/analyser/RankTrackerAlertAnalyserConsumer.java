/*
 * Runs the alert analyses for a finished batch of scan results and hands any resulting events to a
 * caller-supplied consumer. The whole job is submitted through ThreadSafeUtil.runInDispatchThread:
 * the scan results are first stored in the project service, then the visibility, position and top
 * analysers run in that order and their events are concatenated. Each analysis is skipped when
 * conditions are null or neither of its two options is selected, and any exception inside it is
 * logged and replaced with an empty list, so one failing analyser does not stop the others.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.analyser;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.modules.scheduler.alerts.events.PositionAlertEvent;
import com.calnobex.ranktracker.modules.scheduler.alerts.events.TopAlertEvent;
import com.calnobex.ranktracker.modules.scheduler.alerts.events.VisibilityAlertEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RankTrackerAlertAnalyserConsumer implements BiConsumer<List<ScanKeywordResult>, Consumer<List<AlertEvent<?>>>> {

    private static final Logger LOG = LoggerFactory.getLogger(RankTrackerAlertAnalyserConsumer.class);

    private final RankTrackerProjectService projectService;
    private final RankTrackerAlertConditions conditions;
    /**
     * Tag filter handed to the position and top analysers; the visibility analyser is built
     * without it.
     */
    private final List<String> tags;

    public RankTrackerAlertAnalyserConsumer(RankTrackerProjectService projectService,
                                            RankTrackerAlertConditions conditions,
                                            List<String> tags) {
        this.projectService = projectService;
        this.conditions = conditions;
        this.tags = tags;
    }

    @Override
    public void accept(List<ScanKeywordResult> scanKeywordResults, Consumer<List<AlertEvent<?>>> alertConsumer) {
        ThreadSafeUtil.runInDispatchThread(() -> {

            List<AlertEvent<?>> events = new ArrayList<>();

            // The results are added to the project before the analysers are built, so each
            // analyser's queries to the same projectService happen after this call.
            projectService.addScanResults(scanKeywordResults);

            events.addAll(doVisibilityAnalyse(scanKeywordResults));
            events.addAll(doPositionAnalyse(scanKeywordResults));
            events.addAll(doTopAnalyse(scanKeywordResults));

            // The consumer is called at most once per batch, and never with an empty list.
            if (!events.isEmpty()) {
                alertConsumer.accept(events);
            }
        });
    }

    private List<VisibilityAlertEvent> doVisibilityAnalyse(List<ScanKeywordResult> scanKeywordResults) {
        if (Objects.isNull(conditions) ||
                (
                        !conditions.getPercentLoweringVisibility().isSelected()
                        &&
                        !conditions.getPercentGrowthVisibility().isSelected()
                )) {
            return Collections.emptyList();
        }

        try {
            // A new analyser is built for each batch; only projectService, conditions and tags are
            // shared across calls.
            return new VisibilityAlertAnalyser(this.projectService, this.conditions, scanKeywordResults).get();
        } catch (Exception ex) {
            LOG.error("Exception: ", ex);
        }
        return Collections.emptyList();
    }

    private List<PositionAlertEvent> doPositionAnalyse(List<ScanKeywordResult> scanKeywordResults) {
        if (Objects.isNull(conditions) || (
                !conditions.getPositionGrowth().isSelected()
                        && !conditions.getPositionLowering().isSelected()
        )) {
            return Collections.emptyList();
        }
        try {
            return new PositionAlertAnalyser(projectService, conditions, tags, scanKeywordResults).get();
        } catch (Exception ex) {
            LOG.error("Exception: ", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Top analysis is gated by its own pair of options, independent of the position options above.
     */
    private List<TopAlertEvent> doTopAnalyse(List<ScanKeywordResult> scanKeywordResults) {
        if (Objects.isNull(conditions) || (
                !conditions.getTopGrowth().isSelected()
                        && !conditions.getTopLowering().isSelected()
        )) {
            return Collections.emptyList();
        }
        try {
            return new TopAlertAnalyser(projectService, conditions, tags, scanKeywordResults).get();
        } catch (Exception ex) {
            LOG.error("Exception: ", ex);
        }
        return Collections.emptyList();
    }
}
