package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

/**
 * Task info for a top pages suggestion: the site whose top pages are suggested.
 */
public class SuggestTopPagesTaskInfo extends SimpleTaskInfo {

    private final UnicodeURL targetUrl;

    public SuggestTopPagesTaskInfo(UnicodeURL targetUrl) {
        super(RankTrackerTaskType.SUGGEST_TOP_PAGES);

        this.targetUrl = targetUrl;
    }

    public UnicodeURL getTargetUrl() {
        return targetUrl;
    }
}
