package com.calnobex.ranktracker.modules.statistic.tasks;

import com.calnobex.commons.application.modules.stat.data.events.tasks.PlainSearchEngineStat;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.modules.taskmanager.TaskId;

import java.util.List;

/**
 * Builds the statistic event of a finished task: its id, the event id (task type or data group),
 * result, duration, the settings run and the search engines used.
 */
final class TaskFinishedEventFactory {
    private TaskFinishedEventFactory() {
    }

    static String createEvent(TaskId taskId, String eventId, OperationState status, long duration, List<String> details, List<PlainSearchEngineStat> searchEngineStats) {
        return eventId + " task=" + taskId + " result=" + status + " duration=" + duration + " details=" + details + " se=" + searchEngineStats;
    }
}
