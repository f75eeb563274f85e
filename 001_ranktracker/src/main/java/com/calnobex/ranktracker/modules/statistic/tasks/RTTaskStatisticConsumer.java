/*
 * Turns each finished task result into statistic events and hands them to the shared
 * StatisticManager. accept picks a path from the task type together with the concrete task-info
 * class. Keyword-data updates are split into one event per keyword-data group whose settings the
 * task used. Rank checks produce a single event. The static group table is filled once when the
 * class loads and is only read afterwards, so it is shared by every instance.
 */
package com.calnobex.ranktracker.modules.statistic.tasks;

import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.events.tasks.PlainSearchEngineStat;
import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.util.CheckRankingsTaskInfo;
import com.calnobex.ranktracker.util.UpdateKeywordDataTaskInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as a Consumer of task results; it keeps no state of its own beyond the manager it was
 * built with.
 */
public class RTTaskStatisticConsumer implements Consumer<TaskResultItem> {


    private static final Logger LOG = LoggerFactory.getLogger(RTTaskStatisticConsumer.class);
    /**
     * Maps each keyword-data group to the update settings that count toward it. A setting listed
     * under no group produces no event, and a setting listed under two groups would be reported in
     * both.
     */
    private static final Map<KeywordDataGroup, List<UpdateKeywordDataTaskInfo.Settings>> GROUPS = new HashMap<>();
    static {
        GROUPS.put(KeywordDataGroup.ORGANIC_TRAFFIC, Arrays.asList(UpdateKeywordDataTaskInfo.Settings.GOOGLE_ANALYTICS, UpdateKeywordDataTaskInfo.Settings.CALCULATED_TRAFFIC));
        GROUPS.put(KeywordDataGroup.KEYWORD_DIFFICULTY, Arrays.asList(UpdateKeywordDataTaskInfo.Settings.KEYWORD_DIFFICULTY));
        GROUPS.put(KeywordDataGroup.SEO_AND_PPC_ANALYSIS, Arrays.asList(UpdateKeywordDataTaskInfo.Settings.NUMBER_OF_SEARCHES, UpdateKeywordDataTaskInfo.Settings.COMPETITION, UpdateKeywordDataTaskInfo.Settings.PPC_ANALYSIS));
        GROUPS.put(KeywordDataGroup.GOOGLE_SEARCH_CONSOLE, Arrays.asList(UpdateKeywordDataTaskInfo.Settings.GOOGLE_SEARCH_CONSOLE));
    }


    private final StatisticManager statisticManager;


    public RTTaskStatisticConsumer(StatisticManager statisticManager) {
        this.statisticManager = statisticManager;
    }


    /**
     * Both the task type and the instanceof check must match before a path runs, so the casts in
     * the two process methods cannot fail. Any other task type is ignored without an event or a
     * log line.
     */
    @Override
    public void accept(TaskResultItem taskResultItem) {
        try {
            ITaskInfo taskInfo = taskResultItem.getTaskInfo();
            if (RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP.equals(taskInfo.getTaskType()) && taskInfo instanceof UpdateKeywordDataTaskInfo) {
                processUpdateKeywordData(taskResultItem, statisticManager);
            } else if (RankTrackerTaskType.CHECK_RANKINGS.equals(taskInfo.getTaskType()) && taskInfo instanceof CheckRankingsTaskInfo) {
                processCheckRanking(taskResultItem, statisticManager);
            }
        } catch (Exception ex) {
            // Every failure is swallowed, so a faulty result never reaches the caller. The
            // exception is logged with its stack trace.
            LOG.error("Error due send task finish events ", ex);
        }

    }

    /**
     * Sends one event for every group that shares at least one setting with the task. For example,
     * with settings [NUMBER_OF_SEARCHES, KEYWORD_DIFFICULTY], SEO_AND_PPC_ANALYSIS gets details
     * ["NUMBER_OF_SEARCHES"] and KEYWORD_DIFFICULTY gets ["KEYWORD_DIFFICULTY"]. ORGANIC_TRAFFIC
     * and GOOGLE_SEARCH_CONSOLE match nothing and are skipped, so two events are queued.
     */
    private static void processUpdateKeywordData(TaskResultItem taskResultItem, StatisticManager statisticManager) {
        UpdateKeywordDataTaskInfo updateKeywordDataTaskInfo = (UpdateKeywordDataTaskInfo) taskResultItem.getTaskInfo();
        List<UpdateKeywordDataTaskInfo.Settings> settings = updateKeywordDataTaskInfo.getSettings();

        // GROUPS is a HashMap, so the order in which group events are queued is not fixed.
        GROUPS.forEach((key, value) -> {
            LOG.debug("Prepare update keyword data event. Group: {}", key);
            // Details keep the order of the task's own settings list, and a setting repeated there
            // is repeated in the details.
            List<String> details = settings.stream().filter(value::contains).map(Enum::name).collect(Collectors.toList());

            LOG.debug("Prepare update keyword data event. Group: {} TaskId: {} Settings size: {} Details: {}", key, taskResultItem.getId(), settings.size(), details.size());
            LOG.trace("Prepare update keyword data event. Group: {} TaskId: {} Settings: {} Details: {}", key, taskResultItem.getId(), settings, details);

            if (!details.isEmpty()) {
                // Every group's event gets the same engine list, taken from the keyword-difficulty
                // search engine types, whichever group it belongs to.
                List<PlainSearchEngineStat> searchEngineStats = updateKeywordDataTaskInfo.getKeywordDifficultySearchEngineTypes().stream().map(PlainSearchEngineStat::new).collect(Collectors.toList());

                // The event is passed as a lambda, so TaskFinishedEventFactory runs only when the
                // statistic manager invokes it, not here.
                statisticManager.addTaskFinishedEvent(() -> TaskFinishedEventFactory.createEvent(taskResultItem.getId(), key.getId(), taskResultItem.getTaskResultStatus(), taskResultItem.getDuration(), details, searchEngineStats));

                LOG.debug("Event: {} has been send TaskId: {} Result: {} Duration: {} Details: {} SE: {}", key, taskResultItem.getId(), taskResultItem.getTaskResultStatus(), taskResultItem.getDuration(), details.size(), searchEngineStats.size());
                LOG.trace("Event: {} has been send TaskId: {} Result: {} Duration: {} Details: {} SE: {}", key, taskResultItem.getId(), taskResultItem.getTaskResultStatus(), taskResultItem.getDuration(), details, searchEngineStats);
            }
        });
    }


    /**
     * Rank checks carry no setting details, so the event gets an empty detail list and uses the
     * task-type id in place of a group id.
     */
    private static void processCheckRanking(TaskResultItem taskResultItem, StatisticManager statisticManager) {
        CheckRankingsTaskInfo checkRankingsTaskInfo = (CheckRankingsTaskInfo) taskResultItem.getTaskInfo();
        List<PlainSearchEngineStat> searchEngineStats = checkRankingsTaskInfo.getSearchEngineTypes().stream().map(PlainSearchEngineStat::new).collect(Collectors.toList());

        statisticManager.addTaskFinishedEvent(() -> TaskFinishedEventFactory.createEvent(taskResultItem.getId(), RankTrackerTaskType.CHECK_RANKINGS.getId(), taskResultItem.getTaskResultStatus(), taskResultItem.getDuration(), Collections.EMPTY_LIST, searchEngineStats));

        LOG.debug("Event: {} has been send TaskId: {} Result: {} Duration: {} SE: {}", RankTrackerTaskType.CHECK_RANKINGS.getId(), taskResultItem.getId(), taskResultItem.getTaskResultStatus(), taskResultItem.getDuration(), searchEngineStats.size());
        LOG.trace("Event: {} has been send TaskId: {} Result: {} Duration: {} SE: {}", RankTrackerTaskType.CHECK_RANKINGS.getId(), taskResultItem.getId(), taskResultItem.getTaskResultStatus(), taskResultItem.getDuration(), searchEngineStats);
    }
}
