package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

import java.util.List;

/**
 * Task info for a rank check: the checked keywords, the search engines and the positions limit at
 * the time the task was created.
 */
public class CheckRankingsTaskInfo extends SimpleTaskInfo {

    private final List<String> keywords;
    private final List<SearchEngineType> searchEngineTypes;
    private final int positionsLimit;

    public CheckRankingsTaskInfo(List<String> keywords, List<SearchEngineType> searchEngineTypes, int positionsLimit) {
        super(RankTrackerTaskType.CHECK_RANKINGS);

        this.keywords = keywords;
        this.searchEngineTypes = searchEngineTypes;
        this.positionsLimit = positionsLimit;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<SearchEngineType> getSearchEngineTypes() {
        return searchEngineTypes;
    }

    public int getPositionsLimit() {
        return positionsLimit;
    }
}
