/*
 * Carries the keyword and search engine of one SERP analysis task, tagged with the
 * UPDATE_SERP_ANALYSIS type through the SimpleTaskInfo constructor; both values are fixed at
 * construction and only read back.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

/**
 * Task info for the SERP analysis of one keyword on one search engine.
 */
public class SerpAnalysisTaskInfo extends SimpleTaskInfo {

    private final String keyword;
    private final SearchEngineType searchEngineType;

    public SerpAnalysisTaskInfo(String keyword, SearchEngineType searchEngineType) {
        // The task type is handled by the superclass; this class only adds the keyword and engine.
        super(RankTrackerTaskType.UPDATE_SERP_ANALYSIS);

        this.keyword = keyword;
        this.searchEngineType = searchEngineType;
    }

    public String getKeyword() {
        return keyword;
    }

    public SearchEngineType getSearchEngineType() {
        return searchEngineType;
    }
}
