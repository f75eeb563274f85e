package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

import java.util.List;

/**
 * Task info for a search console metrics update; it keeps the given keyword list as passed.
 */
public class UpdateSearchConsoleMetricsTaskInfo extends SimpleTaskInfo {

    private final List<String> keywords;

    public UpdateSearchConsoleMetricsTaskInfo(List<String> keywords) {
        super(RankTrackerTaskType.UPDATE_SEARCH_CONSOLE_METRICS);

        this.keywords = keywords;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
