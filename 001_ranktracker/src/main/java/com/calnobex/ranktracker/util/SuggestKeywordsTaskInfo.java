package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

/**
 * Task info for a SUGGEST_KEYWORDS task that also keeps the suggester type the task runs.
 */
public class SuggestKeywordsTaskInfo extends SimpleTaskInfo {

    private final KeywordSuggestorType suggestorType;

    public SuggestKeywordsTaskInfo(KeywordSuggestorType suggestorType) {
        super(RankTrackerTaskType.SUGGEST_KEYWORDS);
        this.suggestorType = suggestorType;
    }

    public KeywordSuggestorType getSuggestorType() {
        return suggestorType;
    }
}
