package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

import java.util.List;

/**
 * Task info for a keyword research difficulty update; it keeps the given keyword list as passed.
 */
public class UpdateKeywordResearchKeywordDifficultyTaskInfo extends SimpleTaskInfo {

    private final List<String> keywords;

    public UpdateKeywordResearchKeywordDifficultyTaskInfo(List<String> keywords) {
        super(RankTrackerTaskType.UPDATE_KEYWORD_RESEARCH_KEYWORD_DIFFICULTY);

        this.keywords = keywords;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
