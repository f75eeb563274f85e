package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

import java.util.List;

/**
 * Task info for a KEI update of found keywords; it keeps the given keyword list as passed.
 */
public class UpdateKEITaskInfo extends SimpleTaskInfo {

    private final List<String> keywords;

    public UpdateKEITaskInfo(List<String> keywords) {
        super(RankTrackerTaskType.UPDATE_FOUND_KEYWORDS_KEI);

        this.keywords = keywords;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
