package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

import java.util.List;

/**
 * Task info for a keyword research SEO/PPC update; it keeps the given keyword list as passed.
 */
public class UpdateKeywordResearchSeoPpcTaskInfo extends SimpleTaskInfo {

    private final List<String> keywords;

    public UpdateKeywordResearchSeoPpcTaskInfo(List<String> keywords) {
        super(RankTrackerTaskType.UPDATE_KEYWORD_RESEARCH_SEO_PPC);

        this.keywords = keywords;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
