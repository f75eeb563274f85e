/*
 * Task-manager record for a keyword-suggestion task: it registers as SUGGEST_KEYWORDS and carries
 * the suggester and research type so the task can be identified and described later.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

public class SuggestKeywordsTaskInfo extends SimpleTaskInfo {

    private final KeywordSuggestorType suggestorType;
    private final KeywordResearchType keywordResearchType;

    public SuggestKeywordsTaskInfo(KeywordSuggestorType suggestorType, KeywordResearchType keywordResearchType) {
        // The task type is fixed here, so every instance reports itself as SUGGEST_KEYWORDS
        // whatever suggester it holds.
        super(RankTrackerTaskType.SUGGEST_KEYWORDS);
        this.suggestorType = suggestorType;
        this.keywordResearchType = keywordResearchType;
    }

    public KeywordResearchType getKeywordResearchType() {
        return keywordResearchType;
    }

    public KeywordSuggestorType getSuggestorType() {
        return suggestorType;
    }
}
